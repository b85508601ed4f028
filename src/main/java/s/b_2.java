/*
 * Tracks the container's widgets whose V entries equal 3, and measures single widgets through a
 * ConstraintLayout.Measurer. Method a fills the shared a_2 record, lets the measurer complete it,
 * then copies its results onto the widget. Method b calls K and H with the container's e0 and f0
 * at zero, restores both clamped at zero, then sets v0 and calls N on c.
 */
package s;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class b_2 {
    // list used to track match constrained widgets.
    public final ArrayList<r.d> a = new ArrayList<>();
    /**
     * One a_2 is reused for every call to a. Fields e to h are not cleared beforehand, so values
     * from an earlier widget remain unless the measurer overwrites them.
     */
    public a_2 b = new a_2();
    public r.e_2 c;

    public b_2(r.e_2 container) {
        this.c = container;
    }

    public interface b_3 {}

    /**
     * Holds the behaviors and dimensions handed to a measurer and the results it reports back.
     */
    public static final class a_2 {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int g;
        public boolean h;
        public boolean i;
        public int j;
    }

    /**
     * Measures the given widget through the measurer and applies the measured size and baseline to it.
     *
     * @param widget the widget to measure
     */
    public final boolean a(int layoutPass, r.d widget, b_3 measurer) {
        b.a = widget.V[0];
        b.b = widget.V[1];
        b.c = widget.o();
        b.d = widget.i();
        b.i = false;
        b.j = layoutPass;
        boolean horizontalMatchConstraints = b.a == 3;
        boolean verticalMatchConstraints = b.b == 3;
        boolean horizontalDimensionRatio = horizontalMatchConstraints
                && widget.Z > 0;
        boolean verticalDimensionRatio = verticalMatchConstraints
                && widget.Z > 0;
        // Example: with V[0] of 3, Z of 0.5 and u[0] of 4, the measurer receives 1 as b.a; if Z is
        // 0, it still receives 3.
        if (horizontalDimensionRatio && widget.u[0] == 4) {
            b.a = 1;
        }
        if (verticalDimensionRatio && widget.u[1] == 4) {
            b.b = 1;
        }
        // We measure!
        ((ConstraintLayout.Measurer) measurer).b(widget, b);
        widget.K(b.e);
        widget.H(b.f);
        widget.F = b.h;
        widget.d0 = b.g;
        widget.F = b.g > 0;
        // j returns to 0 after measuring. Since i was cleared beforehand, a true result can come
        // only from the measurer.
        b.j = 0;
        return b.i;
    }

    public final void b(r.e_2 constraintLayout, int layoutPass, int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = constraintLayout.e0;
        int measuredHeight = constraintLayout.f0;
        constraintLayout.e0 = 0;
        constraintLayout.f0 = 0;
        constraintLayout.K(widthMeasureSpec);
        constraintLayout.H(heightMeasureSpec);
        // A saved value of -5 is restored as 0, while 120 is restored unchanged.
        if (measuredWidth < 0) {
            constraintLayout.e0 = 0;
        } else {
            constraintLayout.e0 = measuredWidth;
        }
        if (measuredHeight < 0) {
            constraintLayout.f0 = 0;
        } else {
            constraintLayout.f0 = measuredHeight;
        }
        c.v0 = layoutPass;
        c.N();
    }

    public final void c(r.e_2 container) {
        a.clear();
        final int mcWidgetsSize = container.s0.size();
        for (int i = 0; i < mcWidgetsSize; i++) {
            r.d widget = container.s0.get(i);
            if (widget.V[0] == 3
                    || widget.V[1] == 3) {
                a.add(widget);
            }
        }
        // This line also runs when s0 is empty, in which case a stays empty.
        container.u0.b = true;
    }
}
