/*
 * Stand-in for ButterKnife 7's butterknife.Bind, which only 7.x has and whose classes clash with
 * the 8.8.1 runtime used here. Marks a field bound to a view id; the checked-in _ViewBinding classes
 * do the binding.
 */
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}
