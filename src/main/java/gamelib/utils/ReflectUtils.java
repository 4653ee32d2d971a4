/*
 * Invokes methods by name through Java reflection, turning each failure into a printed stack
 * trace, an error log and a return value instead of a thrown exception. Instance calls look up the
 * method on the object's runtime class. Static calls either take a Class or load one by name with
 * Class.forName, and the string overload delegates to the Class overload. getMethod finds only
 * public methods, including inherited ones, whose parameter types match the given array exactly.
 */
package gamelib.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtils {
    
    private static final String TAG = "ReflectUtils_xyz";
    
    /**
     * Returns true when the method ran and false when the lookup or the call failed; whatever the
     * invoked method returns is discarded.
     */
    public static boolean InvokeVoidMethod(Object obj, String method_name, Class[] method_args_type, Object[] method_args) {
        try {
            Method method = obj.getClass().getMethod(method_name, method_args_type);
            method.invoke(obj, method_args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.InvokeVoidMethod error : method_name ===> " + method_name + "; reason ===> "+e.toString());
            return false;
        }
    }
    
    /**
     * Returns ret as the fallback when the class or method is not found, the call throws, or the
     * result is not a Boolean; names are trimmed of surrounding whitespace first.
     */
    public static boolean invoke_static_bool_method(String class_name, String method_name, Class[] method_args_type, Object[] method_args,boolean ret) {
        try {
            class_name = class_name.trim();
            method_name = method_name.trim();
            
            try {
                // A null result fails when unboxed to boolean, and that failure is also caught and
                // answered with ret.
                return (Boolean) Class.forName(class_name).getMethod(method_name, method_args_type).invoke(null, method_args);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> "+e.toString());
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> "+e.toString());
            return ret;
        }
    }
    
    public static boolean invoke_static_void_method(Class clz, String method_name, Class[] method_args_type, Object[] method_args) {
        try {
            Method method = clz.getMethod(method_name, method_args_type);
            method.invoke(null, method_args);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> "+e.toString());
            return false;
        }
    }
    
    public static boolean invoke_static_void_method(String class_name, String method_name, Class[] method_args_type, Object[] method_args) {
        try {
            // A missing class is logged here, while lookup and call errors are logged by the Class
            // overload.
            Class clz = Class.forName(class_name);
            return invoke_static_void_method(clz,method_name,method_args_type,method_args);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ReflectUtils.invoke_static_void_method error : method_name ===> " + method_name + "; reason ===> "+e.toString());
            return false;
        }
    }
    
}
