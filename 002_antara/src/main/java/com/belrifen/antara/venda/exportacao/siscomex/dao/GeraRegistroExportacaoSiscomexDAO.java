/*
 * Reads and writes RegistroExportacaoSiscomex records through the injected DaoManager, building
 * HQL with HQLBuilder and binding values as named parameters. Saving and deleting pass the bean
 * straight through. The query and load methods pass associations to dao.initialize before
 * returning, load walking the whole tree of Siscomex data under a record, so callers can navigate
 * it afterwards. The two remaining methods compute the next XML file number for a company and find
 * a client's most recent record.
 */
package com.belrifen.antara.venda.exportacao.siscomex.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.exportacao.siscomex.domain.DadosSiscomex;
import com.belrifen.antara.venda.exportacao.siscomex.domain.EnquadramentoSiscomexItem;
import com.belrifen.antara.venda.exportacao.siscomex.domain.RegistroExportacaoSiscomex;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GeraRegistroExportacaoSiscomexDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Salva o RegistroExportacaoSiscomex
	 * @param bean RegistroExportacaoSiscomex
	 */
	public void save(RegistroExportacaoSiscomex bean) {
		dao.save(bean);
	}

	/**
	 * Retorna uma lista de RegistroExportacaoSiscomex
	 * @param bean RegistroExportacaoSiscomex
	 * @return List<RegistroExportacaoSiscomex>
	 */
	public List<RegistroExportacaoSiscomex> query(RegistroExportacaoSiscomex bean) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select rees ");
		hql.append(" from RegistroExportacaoSiscomex rees ");
		hql.append(" inner join rees.invoiceExportacao inex ");
		// The always-true condition lets each optional filter below start with and, whichever of
		// them end up in the query.
		hql.append(" where 1=1 ");
		// Each filter is bound from the probe bean; the invoice filter extracts the id with the
		// lambda rather than binding the invoice object itself.
		hql.appendNullable(" and inex.id = :idInvoice ", bean.getInvoiceExportacao(),inex -> inex.getIdInvoiceExportacao());
		hql.appendNullable(" and rees.nrLote = :nrLote ", bean.getNrLote());
		hql.appendNullable(" and rees.tipoArquivo = :tipoArquivo ", bean.getTipoArquivo());

		List<RegistroExportacaoSiscomex> namedQuery = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// Initializes each result's invoice so callers can read it from the returned records.
		for(RegistroExportacaoSiscomex registroExportacaoSiscomex : namedQuery) {
			dao.initialize(registroExportacaoSiscomex.getInvoiceExportacao());
		}

		return namedQuery;

	}

	/**
	 * Retorna o registro de exportacao identificando pelo id
	 * @param id Integer
	 * @return RegistroExportacaoSiscomex
	 */
	public RegistroExportacaoSiscomex load(Integer id) {

		RegistroExportacaoSiscomex registro = dao.load(RegistroExportacaoSiscomex.class,id);
		// The record's own associations are initialized before the loop, since the loop iterates
		// getDadosSiscomex and reads its children.
		dao.initialize(registro.getInvoiceExportacao());
		dao.initialize(registro.getDadosSiscomex());
		dao.initialize(registro.getEmpresa());

		// For each data block, a parent association is initialized before its nested collection,
		// and the nested step is guarded by a null check because these associations may be absent.
		for(DadosSiscomex dados : registro.getDadosSiscomex()) {

			//CCPTC / CCROM
			dao.initialize(dados.getCcptcCcrom());
			if(dados.getCcptcCcrom() != null) {
				dao.initialize(dados.getCcptcCcrom().getInsumoCcptc());
			}

			//Dados Mercadorias
			dao.initialize(dados.getDadosMercadoria());
			if(dados.getDadosMercadoria() != null) {
				dao.initialize(dados.getDadosMercadoria().getItensMercadorias());
			}

			//Drawback
			dao.initialize(dados.getDrawback());
			if(dados.getDrawback() != null) {
				dao.initialize(dados.getDrawback().getNotasFiscais());
			}

			//Enquadramento
			dao.initialize(dados.getEnquadramento());
			if(dados.getEnquadramento() != null) {
				dao.initialize(dados.getEnquadramento().getEnquadramentosItens());
				// Each enquadramento item's own enquadramento is initialized too, two levels below
				// the data block.
				for(EnquadramentoSiscomexItem item : dados.getEnquadramento().getEnquadramentosItens()) {
					dao.initialize(item.getEnquadramento());
				}
			}

			dao.initialize(dados.getDadosGerais());
			dao.initialize(dados.getFabricantes());

			dao.initialize(dados.getItensNotasClientes());
			// For every customer note item, the note, the note's person and the product are
			// initialized in that order, since the person is reached through the note.
			for(ItemNotaCliente itnc : dados.getItensNotasClientes()) {
				dao.initialize(itnc.getNotaCliente());
				dao.initialize(itnc.getNotaCliente().getPessoa());
				dao.initialize(itnc.getProduto());
			}
		}	
		return registro;
	}

	/**
	 * Deleta o registro
	 * @param bean RegistroExportacaoSiscomex
	 */
	public void delete(RegistroExportacaoSiscomex bean) {
		dao.delete(bean);
	}
	
	public Integer getNextIdXml(Empresa empresa) {
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select max(rees.idArquivoXml) ");
		hql.append(" from RegistroExportacaoSiscomex rees ");
		hql.append(" inner join rees.empresa empr ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ", empresa.getCdEmpresa());

		Number maxId = dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		// max over no rows is null, so a company's first file gets number 1; otherwise the highest
		// existing number plus one, e.g. 41 gives 42. Numbers are counted per company code.
		return maxId == null ? 1 : maxId.intValue() + 1;
	}

	public RegistroExportacaoSiscomex getLastRegistroSiscomex(Pessoa cliente) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select rees ");
		hql.append(" from RegistroExportacaoSiscomex rees ");
		// The subquery takes the highest record id among records whose invoice belongs to the
		// client, and the outer query returns that record, so the newest is taken to be the one
		// with the largest id.
		hql.append(" where rees.id = (select max(rees2.id) from RegistroExportacaoSiscomex rees2 ");
		hql.append("\t\t\t\t\tinner join rees2.invoiceExportacao inex "); 
		hql.append("\t\t\t\t\tinner join inex.cliente clie ");
		hql.append("\t\t\t\t\twhere clie.cdPessoa = :cdPessoa ) ", cliente.getCdPessoa());

		return dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
