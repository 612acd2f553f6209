/*
 * Stores a port's code and description per language in the Ports table, together with the code and
 * description of the port's node. The node is flattened into two columns instead of a separate
 * row.
 */
package com.daltetra.balearia.utils.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.daltetra.balearia.data.model.Port;

@Table(name = "Ports")
public class DBPort extends Model {

	@Column(index = true, name = "item_id")
	private String id;
	@Column(name = "item_desc")
	private String desc;
	@Column(index = true, name = "language")
	private String language;
	@Column(name = "node_id")
	private String nodeId;
	@Column(name = "node_desc")
	private String nodeDesc;

	public DBPort() {
		super();
	}

	public DBPort(Port port, String language) {
		super();
		this.id = port.getCode();
		this.desc = port.getDescription();
		// Expects port.getNode() to be non-null. Only the node's code and description are kept, so
		// nothing links the stored port back to a node row.
		this.nodeId = port.getNode().getCode();
		this.nodeDesc = port.getNode().getDescription();
		this.language = language;
	}

	public String getItemDesc() {
		return this.desc;
	}

	public String getItemId() {
		return this.id;
	}

	public String getNodeDesc() {
		return this.nodeDesc;
	}

	public String getNodeId() {
		return this.nodeId;
	}

}
