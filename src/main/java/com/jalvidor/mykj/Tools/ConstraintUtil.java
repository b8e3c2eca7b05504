package com.jalvidor.mykj.Tools;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Changes the constraints of a ConstraintLayout's children in code: begin() copies the current
 * constraints, the ConstraintBegin calls edit the copy, and commit() applies it to the layout.
 * A target id equal to the layout's own id means the parent.
 */
public class ConstraintUtil {

    private final ConstraintLayout constraintLayout;

    public ConstraintUtil(ConstraintLayout constraintLayout) {
        this.constraintLayout = constraintLayout;
    }

    public ConstraintBegin begin() {
        return new ConstraintBegin();
    }

    public class ConstraintBegin {
        private final ConstraintSet applyConstraintSet = new ConstraintSet();

        ConstraintBegin() {
            applyConstraintSet.clone(constraintLayout);
        }

        private int target(int viewId) {
            return viewId == constraintLayout.getId() ? ConstraintSet.PARENT_ID : viewId;
        }

        private void connect(int startId, int startSide, int endId, int endSide) {
            applyConstraintSet.connect(startId, startSide, target(endId), endSide);
        }

        /** Drops every constraint of viewId. */
        public void clear(int viewId) {
            applyConstraintSet.clear(viewId);
        }

        public void Start_toStartOf(int startId, int endId) {
            connect(startId, ConstraintSet.START, endId, ConstraintSet.START);
        }

        public void Start_toEndOf(int startId, int endId) {
            connect(startId, ConstraintSet.START, endId, ConstraintSet.END);
        }

        public void End_toEndOf(int startId, int endId) {
            connect(startId, ConstraintSet.END, endId, ConstraintSet.END);
        }

        public void End_toStartOf(int startId, int endId) {
            connect(startId, ConstraintSet.END, endId, ConstraintSet.START);
        }

        public void Top_toTopOf(int startId, int endId) {
            connect(startId, ConstraintSet.TOP, endId, ConstraintSet.TOP);
        }

        public void Top_toBottomOf(int startId, int endId) {
            connect(startId, ConstraintSet.TOP, endId, ConstraintSet.BOTTOM);
        }

        public void Bottom_toBottomOf(int startId, int endId) {
            connect(startId, ConstraintSet.BOTTOM, endId, ConstraintSet.BOTTOM);
        }

        public void Bottom_toTopOf(int startId, int endId) {
            connect(startId, ConstraintSet.BOTTOM, endId, ConstraintSet.TOP);
        }

        /** Width in pixels; 0 fills the space between the constraints. */
        public void setWidth(int viewId, int width) {
            applyConstraintSet.constrainWidth(viewId, width);
        }

        /** Height in pixels; 0 fills the space between the constraints. */
        public void setHeight(int viewId, int height) {
            applyConstraintSet.constrainHeight(viewId, height);
        }

        /** e.g. "h,16:9". */
        public void setDimensionRatio(int viewId, String ratio) {
            applyConstraintSet.setDimensionRatio(viewId, ratio);
        }

        public void setMarginStart(int viewId, int margin) {
            applyConstraintSet.setMargin(viewId, ConstraintSet.START, margin);
        }

        public void setMarginEnd(int viewId, int margin) {
            applyConstraintSet.setMargin(viewId, ConstraintSet.END, margin);
        }

        public void setMarginTop(int viewId, int margin) {
            applyConstraintSet.setMargin(viewId, ConstraintSet.TOP, margin);
        }

        public void setMarginBottom(int viewId, int margin) {
            applyConstraintSet.setMargin(viewId, ConstraintSet.BOTTOM, margin);
        }

        public void commit() {
            applyConstraintSet.applyTo(constraintLayout);
        }
    }
}
