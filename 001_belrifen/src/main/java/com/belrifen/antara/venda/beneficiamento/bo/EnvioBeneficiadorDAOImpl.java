/*
 * Hibernate data access for EnvioBeneficiador. It adds yearly document numbering and overrides the
 * example search and load so the associations callers read are initialized before the entities are
 * returned.
 */
package com.belrifen.antara.venda.beneficiamento.bo;

import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiador;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiadorItem;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import org.springframework.dao.support.DataAccessUtils;

@AntaraService
public class EnvioBeneficiadorDAOImpl extends GenericDAOHibernate<EnvioBeneficiador, Integer>implements EnvioBeneficiadorDAO {

	public EnvioBeneficiadorDAOImpl() {
		super(EnvioBeneficiador.class);
	}
	

	/**
	 * Numbering restarts each year. The result is the highest nrDocumento among documents dated in
	 * the given year plus one, or 1 when that year has none; for example, a maximum of 41 gives
	 * 42.
	 */
	@Override
	public Integer nextDocumentNumber(int year) {
		HQLBuilder builder = new HQLBuilder();
		//@formatter:off
		builder.append("select max(e.nrDocumento) ")
			.append(" from EnvioBeneficiador e ")
			.append("where year(e.dtDocumento) = ?");
		//@formatter:on
		Integer maxDocumento = (Integer) DataAccessUtils.uniqueResult(find(builder.toString(),year));
		return (maxDocumento== null) ? 1 : maxDocumento + 1;
	}	
	
	/**
	 * Returns the same results as the inherited search, with each record's supplier initialized.
	 */
	@Override
	public List<EnvioBeneficiador> findByExample(EnvioBeneficiador exampleInstance) {
		List<EnvioBeneficiador> list = super.findByExample(exampleInstance);
		for (EnvioBeneficiador envioBeneficiador : list) {
			initialize(envioBeneficiador.getFornecedor());
			initialize(envioBeneficiador.getFornecedor());
		}
		return list;
	}	
	
	/**
	 * Every item must have a stock location and an envio movement, since both are dereferenced
	 * without a check; the volume is optional. Each item's product is replaced by the product of
	 * its envio movement before its measurement units are initialized.
	 */
	@Override
	public EnvioBeneficiador load(Integer id) {
		EnvioBeneficiador envioBeneficiador = super.load(id);
		initialize(envioBeneficiador.getFornecedor());
		initialize(envioBeneficiador.getFuncionario());
		for( EnvioBeneficiadorItem item : envioBeneficiador.getItems()){
			initialize(item.getOperacaoEnvio());
			item.getLocalizacaoEstoque().toFormatedString();
			if (item.getVolume() != null) {
				item.getVolume().toFormatedString();
			}
			item.setProduto(item.getMovimentoEnvio().getProduto());
			initialize(item.getLocalizacaoEstoqueDestino());
			initialize(item.getProduto().getUnidadeMedida());
			initialize(item.getProduto().getUnidadeMedidaGerencial());
		}
		return envioBeneficiador;
	}
}
