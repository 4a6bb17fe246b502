// Small replacement for MaterialShowcaseView's ShowcaseConfig, written from this app's calls: the
// delay before each view of a sequence is shown.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
