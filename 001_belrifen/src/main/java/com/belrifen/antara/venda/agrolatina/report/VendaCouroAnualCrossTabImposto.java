/*
 * Lombok-generated accessors over an item id, an imposto code and an amount that defaults to 0.0.
 */
package com.belrifen.antara.venda.agrolatina.report;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VendaCouroAnualCrossTabImposto implements Serializable {

	private Integer idItemNotaCliente;
	private Integer cdImposto;
	private Double vlImposto = 0.0;

}
