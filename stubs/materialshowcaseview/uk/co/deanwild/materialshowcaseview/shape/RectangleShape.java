// Small replacement for MaterialShowcaseView's RectangleShape, written from this app's calls: the size
// in pixels of the rectangle drawn round the target.
package uk.co.deanwild.materialshowcaseview.shape;

public class RectangleShape {

    public final int width;
    public final int height;

    public RectangleShape(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
