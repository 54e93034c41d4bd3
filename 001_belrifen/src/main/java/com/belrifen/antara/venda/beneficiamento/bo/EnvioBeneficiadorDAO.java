/*
 * Data-access contract for EnvioBeneficiador records with Integer keys, adding the next document
 * number for a year.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.dao.GenericDAO;

public interface  EnvioBeneficiadorDAO extends GenericDAO<EnvioBeneficiador, Integer>{

	Integer nextDocumentNumber(int year);

}
