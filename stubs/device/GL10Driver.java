/*
 * Stand-in for the device's OpenGL ES 1.x driver, which no host here has: a GL10 that draws nothing,
 * gives glGenTextures fresh texture names and counts the names given and the draw calls made, so
 * that the renderer can be driven as the GL thread would drive it.
 */
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class GL10Driver implements InvocationHandler {
    public final GL10 gl = (GL10) Proxy.newProxyInstance(
            GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
    public int texturesGenerated;
    public int drawCalls;
    private int nextName = 1;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
        switch (method.getName()) {
            case "glGenTextures":
                int n = (Integer) args[0];
                int[] names = (int[]) args[1];
                for (int i = 0; i < n; i++) names[(Integer) args[2] + i] = nextName++;
                texturesGenerated += n;
                break;
            case "glDrawArrays":
            case "glDrawElements":
                drawCalls++;
                break;
        }
        Class<?> type = method.getReturnType();
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        return null;
    }
}
