/*
 * Identity of a type specification rests wholly on its unique id: two specs are equal only when
 * they have the same runtime class and equal ids, and the hash code is derived from the id. As a
 * result, every subclass must return a stable id. hasBaseWithSpec answers whether a given spec is
 * this one or any ancestor of it, by walking the direct base refs recursively.
 */
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.utils.IHaveVisibilityScope;
import com.e1c.g5rt.types.utils.IQNamed;
import com.e1c.g5rt.utils.common.LangAlias;
import com.google.common.base.Preconditions;

import java.util.Set;

/**
 * Represent a type specification, that is a type which name can be type argument somewhere
 * @see IG5TypeSpecRef
 */
public abstract class G5TypeSpec implements IQNamed, IHaveVisibilityScope {

	public final static int MAX_ID_LENGTH = 60;
	
	G5TypeSpec(){}
	
	public abstract String getSignature(LangAlias lang);
  	public abstract String getUniqueId();
  	
    /**
     * Direct base types.
     * @return the set of base refs
     */
  	public abstract Set<? extends IG5TypeSpecRef> getBaseSpecs();
  	
    public boolean isFinal(){ return false; }
    public boolean isAbstract(){ return false; }
  	
  	public final boolean hasBaseWithSpec(G5TypeSpec spec){
  		if( equals(spec) ){
  			return true;
  		}
  		// Equality has already failed here, so a target reporting isFinal is treated as having no
  		// subtypes, and the recursive walk over base specs is skipped.
  		if( spec.isFinal() ){
  			return false;
  		}
		for( IG5TypeSpecRef superSpecRef : getBaseSpecs() ){
			if( superSpecRef.getSpec().hasBaseWithSpec(spec) ){
				return true;
			}
		}
  		return false;
  	}
  	
  	@Override
  	public final boolean equals(Object obj){
  		if( obj == this ){
  			return true;
  		}
  		if( obj == null ){
  			return false;
  		}
  		if( !obj.getClass().equals(this.getClass()) ){
  			return false;
  		}
  		return getUniqueId().equals(((G5TypeSpec)obj).getUniqueId());
  	}

  	@Override
  	public final int hashCode(){
  		return getUniqueId().hashCode();
  	}
  	
    /**
     * An id of exactly 60 characters passes, while one of 61 throws IllegalArgumentException with
     * the offending id in the message.
     */
    public static void checkUniqueId( String uniqueId ) {
        Preconditions.checkArgument(
        		uniqueId.length() <= MAX_ID_LENGTH,
        		"UniqueId length " + uniqueId+" is " + uniqueId.length() + ", permitted only "+MAX_ID_LENGTH
        		);
    }

}
