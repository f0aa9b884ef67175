/*
 * Wraps a single int visibility value exposed through a read-only getter.
 */
package icu.llo.pqpx.event;

/*
* 给子tab设置消注和不可见
* */
public class MakeViewIsSee {
    private int visibility;

    public int getVisibility() {
        return visibility;
    }
}
