package com.belrifen.antara.documento.dao;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.metadata.ClassMetadata;

/**
 * Repository for Documento persistence and for the cost queries that read MovimentoLoteCusto
 * movements up to a document's date and time.
 */
@AntaraRepository
public class DocumentoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Saves and flushes at once, so the insert or update reaches the database before the caller
	 * runs further queries in the same session.
	 */
	public void save(Documento documento) {
		dao.save(documento);
		dao.flush();
	}

	/**
	 * Returns the one non-cancelled document of the given type created from the source record id;
	 * uniqueResult fails if more than one matches.
	 */
	public Documento queryDocumentoAtivo(TipoDocumentoEnum tipoDocumento, Long id) {
		List<Object> params = new ArrayList<>();
		StringBuilder hql = new StringBuilder();

		hql.append("select docu from Documento docu ");
		hql.append("where docu.dmSituacao = ? ");
		params.add(NormalCancelado.NORMAL);
		hql.append("and docu.dmTipoDocumento = ? ");
		params.add(tipoDocumento);
		hql.append("and docu.idSource = ? ");
		params.add(id);

		Documento documento = (Documento) dao.uniqueResult(hql.toString(), params.toArray());

		return documento;
	}

	/**
	 * Query the unit value of the document according to the integrated costs, that
	 * is, the values contained in MovimentoLoteCusto
	 * 
	 * @param idDocumento       The id of the document
	 * @param tipoValorCusto    The type of the unitary value
	 * @param batch             The batch
	 * @param incluirDtDocumento If movements at the document's own date/time are included
	 * @return The unitary value, or zero if the query fails
	 */
	public Double getVlUnitarioDocumentoConformeCustoIntegrado(Long idDocumento, TipoValorCusto tipoValorCusto,
			Batch batch, boolean incluirDtDocumento) {
		// Net value and net quantity are summed with entries ('E') positive and every other
		// direction negative, so the quotient is an average unit cost.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto.getFieldName())
				.append(" else -mlcu.").append(tipoValorCusto.getFieldName()).append(" end) ");
		hql.append("	 , sum(case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.documento docu ");
		hql.append("inner join mlcu.loteCusto locu ");
		hql.append("inner join locu.batch batc ");

		// The boolean chooses whether movements stamped exactly at the document's dtHr count, with
		// <= including them and < leaving them out.
		if (incluirDtDocumento)
			hql.append("where docu.dtHr <= ? ");
		else
			hql.append("where docu.dtHr < ? ");

		
		// The document is loaded only for its dtHr; an unknown id fails here, before the try, so
		// it is not turned into zero.
		Documento documento = this.dao.get(Documento.class, idDocumento);
		params.add(documento.getDtHr());

		hql.append("and batc.idBatch = ? ");
		params.add(batch.getIdBatch());

		// Any failure inside, including a null sum when nothing matches or a zero quantity, is
		// returned as 0 rather than thrown.
		try {
			Object[] queryResult = (Object[]) this.dao.uniqueResult(hql.toString(), params.toArray());
			
			BigDecimal valor = (BigDecimal) queryResult[0];
			Double quantidade = (Double) queryResult[1];
			// Example: value 150 over quantity 3 gives 50, divided at 16 decimal places.
			return DecimalUtil.dividir(valor, quantidade, 16);
		} catch (Exception e) {
			return 0d;
		}
	}

	/**
	 * Query the unit value of the document according to the integrated costs, that
	 * is, the values contained in MovimentoLoteCusto
	 * 
	 * @param idDocumento          The id of the document
	 * @param tipoValorCusto       The type of the unitary value
	 * @param cdProduto            The code of the product of the document
	 * @param cdEmpresa            The code of the product's company of the document
	 * @param cdLocalizacaoEstoque The stock location, used only when the product's
	 *                             group uses cost by location
	 * @param incluirDtDocumento   If movements at the document's own date/time are included
	 * @return The unitary value, or zero if the query fails
	 */
	public Double getVlUnitarioDocumentoConformeCustoIntegrado(Long idDocumento, TipoValorCusto tipoValorCusto,
			String cdProduto, Integer cdEmpresa, String cdLocalizacaoEstoque, boolean incluirDtDocumento) {
		// Loads the product so the main overload can check whether its group costs by location.
		Produto produto = this.dao.get(Produto.class, cdProduto);
		return getVlUnitarioDocumentoConformeCustoIntegrado(idDocumento, tipoValorCusto, produto, cdEmpresa,
				cdLocalizacaoEstoque, incluirDtDocumento);
	}

	/**
	 * Query the unit value of the document according to the integrated costs, that
	 * is, the values contained in MovimentoLoteCusto
	 * 
	 * @param idDocumento          The id of the document
	 * @param tipoValorCusto       The type of the unitary value
	 * @param produto              The product of the document
	 * @param cdEmpresa            The code of the product's company of the document
	 * @param cdLocalizacaoEstoque The stock location, used only when the product's
	 *                             group uses cost by location
	 * @param incluirDtDocumento   If movements at the document's own date/time are included
	 * @return The unitary value, or zero if the query fails
	 */
	public Double getVlUnitarioDocumentoConformeCustoIntegrado(Long idDocumento, TipoValorCusto tipoValorCusto,
			Produto produto, Integer cdEmpresa, String cdLocalizacaoEstoque, boolean incluirDtDocumento) {
		// Same net sums as the batch version, filtered by product, company and, when applicable,
		// stock location.
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();

		hql.append("select sum(case when mlcu.sentido = 'E' then mlcu.").append(tipoValorCusto.getFieldName())
				.append(" else -mlcu.").append(tipoValorCusto.getFieldName()).append(" end) ");
		hql.append("	 , sum(case when mlcu.sentido = 'E' then mlcu.qtMovimentoGer else -mlcu.qtMovimentoGer end) ");
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append("inner join mlcu.documento docu ");
		hql.append("inner join mlcu.loteCusto locu ");
		hql.append("inner join locu.produto prod ");
		hql.append("inner join locu.empresa empr ");
		// Left join because a cost lot may have no location; the location filter is added only
		// when the product group needs it.
		hql.append("left join locu.localizacaoEstoque loes ");

		if (incluirDtDocumento)
			hql.append("where docu.dtHr <= ? ");
		else
			hql.append("where docu.dtHr < ? ");

		// Limita pela data/hora do documento
		Documento documento = this.dao.get(Documento.class, idDocumento);
		params.add(documento.getDtHr());

		// Without cost by location, cdLocalizacaoEstoque is ignored and movements from every
		// location of the company are summed together.
		if (produto.getGrupoProduto().utilizaCustoPorLocalizacao()) {
			hql.append(" and loes.cdLocalizacaoEstoque = ? ");
			params.add(cdLocalizacaoEstoque);
		}

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(cdEmpresa);

		hql.append(" and prod.cdProduto = ? ");
		params.add(produto.getCdProduto());

		try {
			// The select yields a two-element array: summed value, then summed quantity.
			Object[] queryResult = (Object[]) this.dao.uniqueResult(hql.toString(), params.toArray());

			BigDecimal valor = (BigDecimal) queryResult[0];
			Double quantidade = (Double) queryResult[1];
			return DecimalUtil.dividir(valor, quantidade, 16);
		} catch (Exception e) {
			return 0d;
		}
	}

	/**
	 * Loads an entity by a Long id, narrowing to int when the mapped identifier type is Integer,
	 * because the lookup needs the exact id type.
	 */
	public <T> T getSource(Class<T> cls, Long identifier) {
		ClassMetadata classMetadata = this.dao.getSessionFactory().getClassMetadata(cls);

		// intValue keeps only the low 32 bits, so a Long beyond the Integer range loads a
		// different id.
		if (classMetadata.getIdentifierType().getReturnedClass() == Integer.class)
			return this.dao.get(cls, identifier.intValue());

		if (classMetadata.getIdentifierType().getReturnedClass() == Long.class)
			return this.dao.get(cls, identifier);

		// Only Integer and Long identifiers are supported; any other mapped id type is rejected.
		throw new BusinessRuleException("idSource deve ser uma instancia de Integer ou Long");
	}
}
