/*
 * A Thread whose run calls runSafe and prints the stack trace of any Exception instead of letting
 * it escape; subclasses override the empty runSafe.
 */
package obterix.mre.eramframework.concurrent;

public class CThread extends Thread implements CRunnable
{

    @Override
    public void run()
    {
        try
        {
            runSafe();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void runSafe() throws Exception
    {

    }
}
