package app.model;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {
    @Test
    public void aModelsJsonNamesAreHiddenAndCollide() {
        ValuePair pair = new ValuePair();
        pair.label = "a";
        pair.value = "b";
        // both fields are named "" in JSON, which the app's Gson refuses
        assertThrows(IllegalArgumentException.class, pair::toString);
        assertThrows(IllegalArgumentException.class, new UpdateInfo()::toString);
    }
}
