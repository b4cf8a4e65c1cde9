package com.pelnelix.ventures.tm_operation_complex.view.third;

/**
 * What FindThreeFragmentActivity opens: a fragment class name (type 1) or a web address (type 2),
 * under the module's name as its title.
 */
public class Three {

    private String url;
    /**
     * Shown as the title whichever type is opened.
     */
    private String model_name;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
