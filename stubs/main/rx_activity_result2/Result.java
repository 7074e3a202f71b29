/*
 * Stand-in for RxActivityResult's Result (not served by any registry): one activity result.
 */
package rx_activity_result2;

import android.content.Intent;

/**
 * Unlike the library's Result<T>, holds no targetUI.
 */
public class Result {

    private final int resultCode;
    private final Intent data;

    public Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
