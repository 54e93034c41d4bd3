package com.belrifen.state;

/**
 * Estado de edicao de uma tela/registro.
 */
public enum State {
	NEW, EDIT
}
