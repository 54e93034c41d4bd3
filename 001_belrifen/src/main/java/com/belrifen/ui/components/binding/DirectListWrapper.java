package com.belrifen.ui.components.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * ListWrapper criado diretamente sobre uma lista nova ou existente (tambem como destino de Collectors.toCollection).
 */
@SuppressWarnings("serial")
public class DirectListWrapper<T> extends ListWrapper<T> {

	public DirectListWrapper() {
		// Starts over an empty ArrayList of its own.
		this(new ArrayList<T>());
	}

	public DirectListWrapper(List<T> originalList) {
		super(originalList);
	}
}
