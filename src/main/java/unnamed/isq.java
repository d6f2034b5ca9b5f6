package unnamed;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;

/**
 * A request body that a caller attaches to an AsyncHttpRequest (setEntity/getEntity).
 */
public class isq extends ByteArrayEntity {

    public isq(byte[] content) {
        super(content);
    }
}
