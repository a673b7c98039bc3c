// Stand-in for LitePal's org.litepal.annotation.Column: column options read by the small ORM in
// org.litepal.crud.Mapping (unique constraint, default value, field left out of the table).
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * No nullable() or index() here, unlike LitePal.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    boolean unique() default false;

    String defaultValue() default "";

    boolean ignore() default false;
}
