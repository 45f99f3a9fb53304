/*
 * Immutable bundle of ad IDs, context and layout sizes for a native ad, assembled through the
 * nested AdParametersBuilder. Each builder setter stores one value and returns the builder, so
 * calls can be chained. build() then copies the current values into a new model. A value that was
 * never set keeps its Java default: 0 for the ints and null for the IDs and the context. build()
 * checks nothing.
 */
package com.sydatro.applovin.mmodel;

import android.content.Context;

public class AdParametersModel {
    private final String  adParametersid;
    private final String adPositionId;
    private final Context context;
    private final int   width;
    private final int maginTop;
    private final int height;
    private final int translationX;
    private final int translationy;
    /**
     * Copies the builder field by field. Later setter calls on the same builder leave this model
     * unchanged, so one builder can produce several models.
     */
    public AdParametersModel(AdParametersBuilder builder){
        adParametersid = builder.adParametersid;
        adPositionId = builder.adPositionId;
        context = builder.context;
        width = builder.width;
        maginTop = builder.maginTop;
        height = builder.height;
        translationX = builder.translationX;
        translationy = builder.translationy;
    }

    public int getHeight() {
        return height;
    }

    public int getTranslationX() {
        return translationX;
    }

    public int getTranslationy() {
        return translationy;
    }

    public String getAdParametersid() {
        return adParametersid;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getMaginTop() {
        return maginTop;
    }

    public static  class  AdParametersBuilder{
        private String  adParametersid;
        private String adPositionId;
        private Context context;
        private int width;
        private int maginTop;
        private int height;
        private int translationX;
        private int translationy;
        private int gravity;
        public AdParametersBuilder setHeight(int height) {

            this.height = height;
            return this;
        }
        public AdParametersBuilder setTranslationX(int translationX) {

            this.translationX = translationX;
            return this;
        }
        public AdParametersBuilder setTranslationY(int translationy) {

            this.translationy = translationy;
            return this;
        }

        public AdParametersBuilder setGravity(int gravity) {

            this.gravity = gravity;
            return this;
        }
        public AdParametersBuilder setAdParametersid(String adParametersid) {

            this.adParametersid = adParametersid;
            return this;
        }

        public AdParametersBuilder setAdPositionId(String adPositionId) {
            this.adPositionId = adPositionId;
            return this;
        }

        public AdParametersBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Besides pixel sizes, callers pass ViewGroup.LayoutParams.WRAP_CONTENT (-2) here and to
         * setHeight.
         */
        public AdParametersBuilder setAdWidth(int width) {
            this.width = width;
            return this;
        }
        public AdParametersBuilder setAdMaginTop(int maginTop) {
            this.maginTop = maginTop;
            return this;
        }

        public AdParametersModel build(){
            return new AdParametersModel(this);
        }
    }
}
