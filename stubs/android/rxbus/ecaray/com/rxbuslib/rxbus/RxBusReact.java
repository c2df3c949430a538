// Stand-in for the RxBus library (not served by any registry): marks a public subscriber method
// that RxBus.register picks up; it receives events posted with the same tag whose type fits clazz.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusReact {
    /** Type of event the method accepts (a primitive parameter is matched by its box type). */
    Class<?> clazz();

    /** Tag the event must be posted with. */
    String tag();
}
