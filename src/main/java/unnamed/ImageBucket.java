package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures on the device, as the picture picker lists them: its id, name and the
 * paths of its pictures.
 */
public class ImageBucket {
    public String bucketId;
    public String bucketName;
    public List<String> imagePaths = new ArrayList<>();
}
