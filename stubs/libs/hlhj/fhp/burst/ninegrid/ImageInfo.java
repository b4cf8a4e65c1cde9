/*
 * Replacement of the NineGridView library kept in the tips module's ninegrid package (not served):
 * one picture of the grid, its thumbnail and full-size address.
 */
package hlhj.fhp.burst.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
}
