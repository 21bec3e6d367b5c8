package com.tendcloud.uniappplugin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Does the uni-app host's part: creates the module, joins it to an instance, and runs each JS call
 * in the file named by -Dcalls, one call a line: the method's name, then a JSON array of its
 * arguments. Run it with: mvn -q test -Dtest=UniAppHostExample -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {

    static TalkingDataSDKModule join(Context context) {
        TalkingDataSDKModule module = new TalkingDataSDKModule();
        // The field is set directly, as the host would; the instance carries the Application that
        // the SDK lines show.
        module.mUniSDKInstance = new UniSDKInstance(context);
        return module;
    }

    /** Runs one call line on the module's @UniJSMethod method of that name and returns its result. */
    static Object call(TalkingDataSDKModule module, String line) throws Throwable {
        // Only the first whitespace run splits, so the JSON may hold spaces; a line with no
        // arguments gets [].
        String[] parts = line.trim().split("\\s+", 2);
        JSONArray args = JSON.parseArray(parts.length > 1 ? parts[1] : "[]");
        // The first public annotated method with the name wins; methods without @UniJSMethod are
        // never called.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(parts[0]) && method.isAnnotationPresent(UniJSMethod.class)) {
                Type[] types = method.getGenericParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Each argument is converted by fastjson to the parameter's declared generic
                    // type; extra arguments are ignored.
                    values[i] = args.getObject(i, types[i]);
                }
                try {
                    return method.invoke(module, values);
                } catch (InvocationTargetException e) {
                    // Unwrapped so the caller sees the module's own exception, not the reflection
                    // wrapper.
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(parts[0]);
    }

    @Test
    public void run() throws Exception {
        // Log lines go to stdout so that each call's SDK lines print after its "> " line.
        ShadowLog.stream = System.out;
        TalkingDataSDKModule module = join(RuntimeEnvironment.getApplication());
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines are skipped, and a failing line is printed without stopping the run.
            if (line.isBlank()) {
                continue;
            }
            String name = line.trim().split("\\s+", 2)[0];
            System.out.println("> " + line);
            try {
                System.out.println(name + " returned " + call(module, line));
            } catch (Throwable e) {
                System.out.println(name + " failed: " + e.getClass().getName() + ": " + e.getMessage());
            }
        }
    }
}
