/*
 * Task contract whose runSafe may throw any checked Exception.
 */
package obterix.mre.eramframework.concurrent;

public interface CRunnable
{
    void runSafe() throws Exception;
}
