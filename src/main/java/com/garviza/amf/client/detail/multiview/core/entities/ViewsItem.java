/*
 * Gson model for one form field whose "reference" is split on dots as table.column, with an
 * optional third part as key. The parts drive the SQL text built to read and write the field. Each
 * accessor splits the reference again on every call. getColumnID and getFkID build an id column
 * name from a table name by dropping its last three characters.
 */
package com.garviza.amf.client.detail.multiview.core.entities;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.garviza.amf.client.detail.multiview.core.TableName;

public class ViewsItem{

	@SerializedName("reference")
	private String reference;

	@SerializedName("idSelection")
	private String idSelection;

	@SerializedName("editable")
	private boolean editable;

	@SerializedName("type")
	private String type;

	@SerializedName("title")
	private String title;

	@SerializedName("fk")
	private String fk;

	@SerializedName("dataType")
	private String dataType;

	public String getReference(){
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getIdSelection(){
		return idSelection;
	}

	public void setIdSelection(String idSelection) {
		this.idSelection = idSelection;
	}

	public boolean isEditable(){
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public String getType(){
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle(){
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFk() {
		return fk;
	}

	public void setFk(String fk) {
		this.fk = fk;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

    @Nullable
    public String getRawSQL(int idCliente){
        if(getTableName() != null){
            switch (getTableName()){
                case TableName.CLIENTE_DB:
                case TableName.SEDE_CLIENTE_DB:
                    return "SELECT " + getColumnName() + " FROM " + getTableName() + " WHERE ID_CLIENTE="+ idCliente +";";
                default:
                    return "SELECT " + getColumnID() + ", " + getColumnName() + " FROM " + getTableName() + ";";
            }
        }
        return null;
    }

    /**
     * Each named table updates the row whose derived id column equals the matching id argument.
     * Any other table writes the value into the fk table's id column and leaves a ? for that row's
     * id to be bound. Example: "CONTACTO_DB.EMAIL" with idContacto 3 gives UPDATE CONTACTO_DB SET
     * EMAIL='…' WHERE ID_CONTACTO=3;. A null value becomes the text null, and so does a null
     * idSedeCliente or idCliente.
     */
    public String getRawUpdateSQL(String value, int idContacto, Integer idSedeCliente, Integer idCliente) {
        // Escape single quotes so the value stays a single SQL string literal
        String escapedValue = String.valueOf(value).replace("'", "''");
        if(getTableName() != null){
            switch (getTableName()){
                case TableName.CLIENTE_DB:
                    return "UPDATE "+ getTableName() +" SET " + getColumnName() + "='"+ escapedValue +"' WHERE "+ getColumnID() +"=" + idCliente +";";
                case TableName.SEDE_CLIENTE_DB:
                    return "UPDATE "+ getTableName() +" SET " + getColumnName() + "='"+ escapedValue +"' WHERE "+ getColumnID() +"=" + idSedeCliente +";";
                case TableName.CONTACTO_DB:
                    return "UPDATE "+ getTableName() +" SET " + getColumnName() + "='"+ escapedValue +"' WHERE "+ getColumnID() +"=" + idContacto +";";
                default:
                    return "UPDATE " + getFk() + " SET " + getColumnID() + "='"+ escapedValue +"' WHERE " + getFkID() +"=?;";
            }
        }
        return null;
    }

    /**
     * "SEDE_CLIENTE_DB" becomes ID_SEDE_CLIENTE. A table name shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    public String getColumnID(){
        String tableName = getTableName();
        return "ID_" + tableName.substring(0, tableName.length() - 3);
    }

	/**
	 * Same derivation for the fk table, so a null fk throws NullPointerException.
	 */
	public String getFkID(){
        String fkTable = getFk();
		return "ID_" + fkTable.substring(0, fkTable.length() - 3);
	}

	@Nullable
	public String getKeyValue() {
		// Only a reference with exactly three parts has a key; "A.B" and "A.B.C.D" both give null.
		String[] references = reference.split("\\.");
		return references.length == 3 ? references[2] : null;
	}

	@Nullable
	public String getTableName(){
		String[] references = reference.split("\\.");
		return references.length > 0 ? references[0] : null;
	}

	@Nullable
	public String getColumnName(){
		String[] references = reference.split("\\.");
		return references.length > 1 ? references[1] : null;
	}
}
