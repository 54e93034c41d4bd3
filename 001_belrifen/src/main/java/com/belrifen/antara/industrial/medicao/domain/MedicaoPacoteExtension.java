package com.belrifen.antara.industrial.medicao.domain;

import java.io.Serializable;

/**
 *Interface que representa as entidades que podem se ligar as entidades MedicaoPacote.
 *
 */

public interface MedicaoPacoteExtension
	extends Serializable
{

}
