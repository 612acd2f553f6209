/*
 * Represents a port as a Trailer with its own code and description, plus a node Trailer.
 * isInStrait is true only when the node code is one of four fixed codes; a missing node or code
 * makes the lookup throw, which is caught and gives false.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;

import lib.common.util.model.Trailer;

public class Port extends Trailer implements Serializable {

    private Trailer node;

    public Port() {
        super();
    }

    /**
     * Copies the node through the Trailer copy constructor, so the new port gets its own node
     * object.
     */
    public Port(Port port) {
        super(port);
        this.node = new Trailer(port.node);
    }

    public Port(String portCode, String portDescription, String nodeCode,
                String nodeDescription) {
        super(portCode, portDescription);
        this.node = new Trailer(nodeCode, nodeDescription);
    }

    public Trailer getNode() {
        return node;
    }

    public boolean isInStrait() {
        boolean isStrait = false;
        try {
            String nodeCode = node.getCode();
            if (nodeCode.equals("NAL") || nodeCode.equals("NCE")
                    || nodeCode.equals("NTA") || nodeCode.equals("NML"))
                isStrait = true;
        } catch (Exception e) {
        }
        return isStrait;
    }

}
