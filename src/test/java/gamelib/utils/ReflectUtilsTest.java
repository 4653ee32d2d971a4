/*
 * Exercises ReflectUtils against this class's own methods. Void calls return true when the method
 * runs and false when the method or class cannot be found. invoke_static_bool_method returns the
 * given default when its lookup fails.
 */
package gamelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReflectUtilsTest {
    private static final String NAME = ReflectUtilsTest.class.getName();
    /**
     * The parameter types use Integer.class, which matches the boxed Integer in the method
     * signatures.
     */
    private static final Class[] INT = {Integer.class};
    public static int calls;

    public static void add(Integer n) {
        calls += n;
    }

    public static boolean isOdd(Integer n) {
        return n % 2 == 1;
    }

    public void addOne() {
        calls++;
    }

    @Test
    public void reflection() {
        calls = 0;
        assertTrue(ReflectUtils.InvokeVoidMethod(this, "addOne", new Class[0], new Object[0]));
        assertTrue(ReflectUtils.invoke_static_void_method(ReflectUtilsTest.class, "add", INT, new Object[]{2}));
        assertTrue(ReflectUtils.invoke_static_void_method(NAME, "add", INT, new Object[]{4}));
        // The count is 1 from addOne plus 2 plus 4, giving 7.
        assertEquals(7, calls);
        // A failed lookup would return the default true, so false shows that the padded name still
        // resolved and isOdd(2) ran.
        assertFalse(ReflectUtils.invoke_static_bool_method(NAME, " isOdd ", INT, new Object[]{2}, true));

        assertFalse(ReflectUtils.InvokeVoidMethod(this, "missing", new Class[0], new Object[0]));
        assertFalse(ReflectUtils.invoke_static_void_method(ReflectUtilsTest.class, "missing", INT, new Object[]{1}));
        assertFalse(ReflectUtils.invoke_static_void_method("no.such.Game", "add", INT, new Object[]{1}));
        assertTrue(ReflectUtils.invoke_static_bool_method("no.such.Game", "isOdd", INT, new Object[]{2}, true));
        // None of the failed calls ran anything, so calls is still 7.
        assertEquals(7, calls);
    }
}
