package app.checks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessRunnerTest {

    @Test
    public void runsTheCommandItIsGiven() throws Exception {
        assertEquals("hello world\n", ProcessRunner.INSTANCE.execute("echo hello world"));
    }
}
