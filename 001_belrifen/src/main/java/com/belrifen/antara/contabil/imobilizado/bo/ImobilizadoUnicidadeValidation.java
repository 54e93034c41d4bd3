/*
 * Checks that an asset's patrimony number is not already taken within its company. It checks
 * assets already stored and, when built from a supplier note item, the other unsaved items of the
 * same note. The constructors collect this state, and validate tests the in-memory set first and
 * runs a count query only if that misses. getValidators exposes the instance as its own
 * single-entry validation stack.
 */
package com.belrifen.antara.contabil.imobilizado.bo;

import com.belrifen.antara.contabil.imobilizado.domain.Imobilizado;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

public class ImobilizadoUnicidadeValidation implements AntaraValidator, AntaraValidationStack {

	@Resource(name= "dao")
	private DaoManager dao;
	private Empresa empresa;
	private Imobilizado imobilizado;
	private Set<String> nrPatrimoniosNaoPersistidos;
	
	/**
	 * @param itemNotaFornecedor o item da nota de entrada a ser validado.
	 */
	public ImobilizadoUnicidadeValidation(ItemNotaFornecedor itemNotaFornecedor) {
		this(itemNotaFornecedor.getNotaFornecedor().getEmpresa(), itemNotaFornecedor.getImobilizado().getImobilizado());
		
		// Skips the item under validation and any item with no asset attached, so only the numbers
		// of sibling items can cause a clash.
		for (ItemNotaFornecedor itemNota : itemNotaFornecedor.getNotaFornecedor().getItensNotasFornecedores()) {
			if(itemNota.equals(itemNotaFornecedor) || !itemNota.getImobilizado().hasImobilizados()) {
				continue;
			}
			this.nrPatrimoniosNaoPersistidos.add(itemNota.getImobilizado().getImobilizado().getNrPatrimonio());
		}
	}
	
	public ImobilizadoUnicidadeValidation(Empresa empresa, Imobilizado imobilizado) {
		this.empresa = empresa;
		this.imobilizado = imobilizado;
		this.nrPatrimoniosNaoPersistidos = new HashSet<String>();
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		// Short-circuits, so the database is queried only when no sibling item on the note already
		// uses the number.
		if(this.nrPatrimoniosNaoPersistidos.contains(this.imobilizado.getNrPatrimonio()) || isNrPatrimonioUtilizado()) {
			I18nMessage error = I18nMessage.create().concatI18n("JA_EXISTE_IMOBILIZADO_COM_ESTE_NUMERO_DE_PATRIMONIO").end();
			result.addError(error);
		}
	}

	private boolean isNrPatrimonioUtilizado() {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(imob) " +
				   " from Imobilizado imob ");

		hql.append(" where imob.empresa.id = :cdEmpresa ", this.empresa.getCdEmpresa());
		hql.append(" and imob.nrPatrimonio = :nrPatrimonio ", this.imobilizado.getNrPatrimonio());
		// An asset that already has an id is left out of the count, so that validating a saved
		// asset again does not match itself.
		if(this.imobilizado.getIdImobilizado() != null) {
			hql.append(" and imob.id <> :idImobilizado ", this.imobilizado.getIdImobilizado());
		}
		
		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return result.intValue() > 0;
		
	}

	public List<AntaraValidator> getValidators() {
		return Arrays.asList((AntaraValidator)this);
	}

}
