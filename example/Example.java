/*
 * A short example that calls a few jobs of the library and prints what it computes: a type
 * signature resolved and printed in English and Russian, a number formatted, a pattern's matches.
 */
import com.e1c.g5rt.types.G5Types;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.pattern.G5Match;
import com.e1c.g5rt.types.pattern.G5Pattern;
import com.e1c.g5rt.types.utils.INamespaceContext;
import com.e1c.g5rt.types.utils.formatters.NumberG5Formatter;
import com.e1c.g5rt.utils.common.LangAlias;

import java.math.BigDecimal;

public class Example {
	public static void main(String[] args) {
		IG5Type type = IG5Type.resolveBySignature("Map<String, Array<Number>|?>", G5Types.provider(),
				INamespaceContext.allImportedVisibleSamePriority());
		System.out.println("English: " + type.getSignature(LangAlias.English));
		System.out.println("Russian: " + type.getSignature(LangAlias.Russian));

		System.out.println("Number:  " + NumberG5Formatter.INSTANCE.format(new BigDecimal("1234567.891"), "_.2"));

		G5Pattern pattern = new G5Pattern("(?<год>\\ц{4})-(\\d\\d)");
		for (G5Match match : pattern.findMatches("2024-05, 1999-12", 0)) {
			System.out.println("Match:   " + match.getValue() + " at " + match.getIndex() + ", year " + match.getGroup("год"));
		}
		System.out.println("Replace: " + pattern.replace("2024-05, 1999-12", "$2.${1}", 0));
	}
}
