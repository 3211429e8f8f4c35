package app.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ProcessRunnerTest {

    @Test
    public void runsTheCommandItIsGiven() throws Exception {
        assertEquals("hello world\n", ProcessRunner.INSTANCE.execute("echo hello world"));
    }

    @Test
    public void moreOutputThanThePipeHoldsComesBackWhole() throws Exception {
        // about 170 KB, more than a pipe buffers; a stuck command fails the test instead of stopping the run
        FutureTask<String> run = new FutureTask<>(() -> ProcessRunner.INSTANCE.execute("seq 1 30000"));
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
        assertTrue(run.get(20, TimeUnit.SECONDS).endsWith("\n29999\n30000\n"));
    }
}
