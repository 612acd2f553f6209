package lib.common.util.model;

import java.io.Serializable;

/**
 * A form's content that can be copied into a new instance or from another one.
 */
public interface Content extends Serializable {

    Content duplicate();

    void getContents(Content source);
}
