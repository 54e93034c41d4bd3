/*
 * Serializable pair of a category dataset and an integer-keyed color map, held in public mutable
 * fields.
 */
package com.belrifen.antara.gerencial.domain;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;

import org.jfree.data.category.DefaultCategoryDataset;

public class DataSentInfo implements Serializable {

	public DefaultCategoryDataset dataSet;
	public HashMap<Integer, Color> colorHashMap;

}
