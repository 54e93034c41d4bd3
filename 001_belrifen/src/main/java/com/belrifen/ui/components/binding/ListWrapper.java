package com.belrifen.ui.components.binding;

import com.belrifen.system.HibernateListModelWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista observavel (ListModel) usada nos vinculos de tela; serializa como a lista original.
 */
@SuppressWarnings("serial")
public class ListWrapper<T> extends HibernateListModelWrapper<T> {

	public ListWrapper() {
		// The no-argument form wraps a new, empty ArrayList of its own.
		this(new ArrayList<T>());
	}

	public ListWrapper(List<T> originalList) {
		super(originalList);
	}
}
