/*
 * Records outbound invoices in the fiscal books and keeps the ICMS and IPI assessments in step
 * with them. Reads load a note and then initialize its associations, either fully (get,
 * getQueryByExample) or only the person (queryByExample). save and delete post debit ("D") amounts
 * to EscritaFiscalBO for each item whose ICMS or IPI flag is "1". New notes post their current
 * values. Updates first reverse the stored old values and then post the new ones, and deletes only
 * reverse. gerarEscrita builds a note from a customer invoice, converting its bookable items with
 * the company's economic index, and hands the result to save, so the same uniqueness check and
 * postings apply.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.contabil.contabilidade.bo.ValorContabilBO;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain.CreditoAcumuladoDados;
import com.belrifen.antara.fiscal.escritafiscal.domain.ComplementoExportacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilEscritaStrategy;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemSaidaEscritaStrategy;
import com.belrifen.antara.fiscal.nota.ItemNotaFiscal;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Classe de negocio responsavel pela efetivacao dos lancamentos da nota de
 * saida na escrita fiscal
 */
public class NotaSaidaEscritaBO extends BOTemplate {

	/**
	 * Supplies the company's sales parameters, which gerarEscrita reads for the fallback PIS and
	 * COFINS rates.
	 */
	@Resource(name="parametroVendaService")
	private ParametroVendaServer parametroVendaServer;
	
	/**
	 * Handed to the book-value strategy in calcularValorContabil; it is not called directly here.
	 */
	@Resource
	private ValorContabilBO valorContabilBO;

	public NotaSaidaEscritaBO() {
		super();
	}

	/**
	 * Loads one note by id and initializes its associations, its export complements with their
	 * destination countries, and, when the note comes from a customer invoice, that invoice's
	 * document model and outbound fiscal note. Callers can then navigate the returned graph
	 * without triggering further lazy loading.
	 */
	public NotaSaidaEscrita get(Integer id) throws AntaraException {
		NotaSaidaEscrita result = dao.load( NotaSaidaEscrita.class, id );
		initializeNotaSaida(result);
		for (ComplementoExportacao complementoExportacao : result.getComplementoExportacao()) {
			dao.initialize( complementoExportacao );
			dao.initialize( complementoExportacao.getPaisDestino() );
		}
		if ( result.getNotaCliente() != null ) {
			// Reached only for notes linked to a customer invoice, and it expects that invoice to
			// have a species.
			dao.initialize( result.getNotaCliente().getEspecieNotaFiscal().getModeloDocumento() );
			dao.initialize( result.getNotaCliente().getNotaFiscalSaida() );
		}
		return result;
	}

	/**
	 * Searches by example, sorted by newest emission date and then by id. Only the person is
	 * initialized on each result, which keeps large searches lighter than getQueryByExample.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaSaidaEscrita> queryByExample(NotaSaidaEscrita example,
			LocalDate dtEmissaoInicial, LocalDate dtEmissaoFinal)
			throws AntaraException {
		List<NotaSaidaEscrita> result = null;
		// The date range is applied only when both bounds are given, so a single bound on its own
		// is ignored and the search is by example only.
		if ((dtEmissaoInicial != null) && (dtEmissaoFinal != null)) {
			result = dao.queryByExample(NotaSaidaEscrita.class, example,
					new String[] { "dtEmissao desc", "idNotaSaidaEscrita" },
					Restrictions.between("dtEmissao", dtEmissaoInicial,
							dtEmissaoFinal));
		} else {
			result = dao.queryByExample(NotaSaidaEscrita.class, example,
					new String[] { "dtEmissao desc", "idNotaSaidaEscrita" });
		}
		for (NotaSaidaEscrita notaSaidaEscrita : result) {
			dao.initialize(notaSaidaEscrita.getPessoa());
		}
		return result;
	}

	/**
	 * Runs the same deep initialization as get on every match, so the cost grows with the number
	 * of results.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaSaidaEscrita> getQueryByExample(NotaSaidaEscrita example)
			throws AntaraException {
		List<NotaSaidaEscrita> result = dao.queryByExample(
				NotaSaidaEscrita.class, example);
		for (NotaSaidaEscrita notaSaidaEscrita : result ) {
			initializeNotaSaida( notaSaidaEscrita );
			for (ComplementoExportacao complementoExportacao : notaSaidaEscrita.getComplementoExportacao()) {
				dao.initialize( complementoExportacao );
				dao.initialize( complementoExportacao.getPaisDestino() );
			}
			if (notaSaidaEscrita.getNotaCliente() != null) {
				dao.initialize( notaSaidaEscrita.getNotaCliente().getEspecieNotaFiscal().getModeloDocumento() );
				dao.initialize( notaSaidaEscrita.getNotaCliente().getNotaFiscalSaida() );
			}
		}
		return result;
	}

	/**
	 * Removes a note after reversing what it posted. For each item, the stored old ICMS and IPI
	 * values are posted negated, so an old ICMS of 150.0 posts -150.0 against the old item nature
	 * and fiscal-value flag on the emission date. Afterwards the linked accumulated credit, if
	 * any, is deleted, then the note, and the transaction is committed.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void delete(NotaSaidaEscrita notaSaidaEscrita)
			throws AntaraException {
		try {

			EscritaFiscalBO escritaFiscalBO = (EscritaFiscalBO) XMLBusinessFactory
					.create("EscritaFiscalBO");

			for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita
					.getItensSaidasEscritas()) {

				// Only the old flags decide, because the old values are what was posted for this
				// item earlier.
				if ("1".equals(itemSaidaEscrita.getOldDmIcms())) {

					escritaFiscalBO.atualizaApuracoesIcms(notaSaidaEscrita
							.getEmpresa(), notaSaidaEscrita.getDtEmissao(),
							itemSaidaEscrita.getOldItemNatureza(),
							itemSaidaEscrita.getOldDmValorFiscal(),
							"D", new Double(itemSaidaEscrita.getOldVlIcms().doubleValue() * -1),
							new Boolean(true));
				}

				if ("1".equals(itemSaidaEscrita.getOldDmIpi())) {

					escritaFiscalBO.atualizaApuracoesIpi(notaSaidaEscrita
							.getEmpresa(), notaSaidaEscrita.getDtEmissao(),
							itemSaidaEscrita.getOldItemNatureza(), "D", new Double(itemSaidaEscrita.getOldVlIpi().doubleValue() * -1), new Boolean(true));
				}
			}

			// The accumulated credit is deleted before the note that refers to it.
			if ( notaSaidaEscrita.getCreditoAcumulado() != null ){
				dao.delete( notaSaidaEscrita.getCreditoAcumulado() ); 
			}
			
			dao.delete( notaSaidaEscrita );
			// Commits explicitly even though the method also joins a REQUIRED transaction.
			dao.commitTransaction();

		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Validates and persists a note while posting its ICMS and IPI to the assessments. No posting
	 * is made if the uniqueness check fails. If a posting throws, the note is not saved.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void save(NotaSaidaEscrita notaSaidaEscrita) throws AntaraException {
		try {

			EscritaFiscalBO escritaFiscalBO = (EscritaFiscalBO) XMLBusinessFactory.create("EscritaFiscalBO");

			// Drops export complements only when the flag is explicitly false and the list has
			// entries. A null flag keeps the list as it is.
			if ( notaSaidaEscritaUtilizaComplementoExportacao(notaSaidaEscrita) ){
				notaSaidaEscrita.getComplementoExportacao().clear();
			}
			
			// Runs before any posting, so a duplicate note raises NOTA_FISCAL_JA_DIGITADA without
			// touching the assessments.
			if (verificaUnicidade(notaSaidaEscrita)) {
				throw new ApplicationException("NOTA_FISCAL_JA_DIGITADA", true);
			}

			// A null id means a new note, so only the current values are posted for each item
			// whose flag is "1".
			if (notaSaidaEscrita.getIdNotaSaidaEscrita() == null) {

				for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {

					if ("1".equals(itemSaidaEscrita.getDmIcms())) {

						escritaFiscalBO.atualizaApuracoesIcms(notaSaidaEscrita.getEmpresa(),
								notaSaidaEscrita.getDtEmissao(),
								itemSaidaEscrita.getItemNatureza(),
								itemSaidaEscrita.getDmValorFiscal(),
								"D", itemSaidaEscrita.getVlIcms(), new Boolean(true));
					}

					if ("1".equals(itemSaidaEscrita.getDmIpi())) {

						escritaFiscalBO
								.atualizaApuracoesIpi(notaSaidaEscrita.getEmpresa(),
										notaSaidaEscrita.getDtEmissao(),
										itemSaidaEscrita.getItemNatureza(),
										"D", itemSaidaEscrita.getVlIpi(), new Boolean(true));
					}
				}
			} else {

				// An existing note reverses its old values and then posts the new ones, ICMS first
				// and then IPI. For example, an old ICMS of 100.0 and a new one of 120.0 post
				// -100.0 and then 120.0, a net change of +20.0. Old and new flags are checked
				// separately, so switching a flag off leaves only the reversal.
				for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {

					if ("1".equals(itemSaidaEscrita.getOldDmIcms())) {

						escritaFiscalBO.atualizaApuracoesIcms(notaSaidaEscrita
												.getEmpresa(),notaSaidaEscrita.getDtEmissao(),
												itemSaidaEscrita.getOldItemNatureza(),
												itemSaidaEscrita.getOldDmValorFiscal(),
												"D", new Double(itemSaidaEscrita.getOldVlIcms().doubleValue() * -1),
												new Boolean(true));
					}

					if ("1".equals(itemSaidaEscrita.getDmIcms())) {

						escritaFiscalBO.atualizaApuracoesIcms(notaSaidaEscrita
										.getEmpresa(), notaSaidaEscrita.getDtEmissao(),
										itemSaidaEscrita.getItemNatureza(), itemSaidaEscrita
												.getDmValorFiscal(),"D",itemSaidaEscrita.getVlIcms(), 
												new Boolean(true));
					}


					if ("1".equals(itemSaidaEscrita.getOldDmIpi())) {

						escritaFiscalBO.atualizaApuracoesIpi(notaSaidaEscrita.getEmpresa(), notaSaidaEscrita.getDtEmissao(),
										itemSaidaEscrita.getOldItemNatureza(),      "D",
										new Double(itemSaidaEscrita.getOldVlIpi().doubleValue() * -1),
										new Boolean(true));
					}

					if ("1".equals(itemSaidaEscrita.getDmIpi())) {

						escritaFiscalBO.atualizaApuracoesIpi(notaSaidaEscrita.getEmpresa(), notaSaidaEscrita.getDtEmissao(),
									itemSaidaEscrita.getItemNatureza(),"D",itemSaidaEscrita.getVlIpi(),
									new Boolean(true));
					}
				}

			}

			// Persists only after every posting has succeeded.
			dao.save( notaSaidaEscrita );

		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * True only when the flag is explicitly false, not null, and the complement list has entries.
	 */
	private boolean notaSaidaEscritaUtilizaComplementoExportacao(NotaSaidaEscrita notaSaidaEscrita) {
		return (notaSaidaEscrita.getUtilizaComplementoExportacao() != null && 
					!notaSaidaEscrita.getUtilizaComplementoExportacao() && 
						CollectionsUtil.isNotEmpty(notaSaidaEscrita.getComplementoExportacao()) );
	}

	/**
	 * Builds an HQL lookup. A given identifier takes priority over the text filter, and only one
	 * of the two is applied.
	 */
	@SuppressWarnings("unchecked")
	public List<NotaSaidaEscrita> lookupQuery(LookupContext context) throws AntaraException {
		StringBuffer hql = new StringBuffer("select bean from NotaSaidaEscrita as bean ");
		if (context.hasCriterion()) {
			hql.append(" where 1 = 1");
		}
		if (context.getIdentifier() != null) {
			hql.append(" and bean.idNotaSaidaEscrita = :id ");
		} else if (context.getFilter() != null) {
			hql.append("and bean.nmNotaSaidaEscrita like :filter ");
		}
		return dao.lookupQuery(hql.toString(), context);
	}

	/**
	 * Creates and saves an outbound fiscal note from a customer invoice. Only items whose nature
	 * has dmEscrita "S" are copied, and if none qualify, nothing is created or saved. Values come
	 * from each item's entries for the company's economic index.
	 */
	@SuppressWarnings("unchecked")
	public void gerarEscrita(NotaCliente notaCliente) throws AntaraException {

		
		List<ItemNotaCliente> listItensNotasClientes = new ArrayList<ItemNotaCliente>();
		for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
			if ( "S".equals(itemNotaCliente.getItemNatureza().getDmEscrita()) ) {
				listItensNotasClientes.add( itemNotaCliente );
			}
		}
		
		EstoqueBO estoqueBO = (EstoqueBO) XMLBusinessFactory.create("EstoqueBO");
		
		// With no bookable items, the method returns without side effects.
		if ( listItensNotasClientes != null && listItensNotasClientes.size() > 0 ){
			
			ParametroMaterialBO parametroMaterialBO = (ParametroMaterialBO) XMLBusinessFactory.create("ParametroMaterialBO");
			// Its default product is the last fallback when resolving an item's product.
			ParametroMaterial parametroMaterial = parametroMaterialBO.get( notaCliente.getEmpresa() );
			
			IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
			// The company's economic index selects which price and tax entries of each item are
			// used.
			IndiceEconomico indiceEconomico = indiceEconomicoBO.get( notaCliente.getEmpresa() );
			
			NotaSaidaEscrita notaSaidaEscrita = new NotaSaidaEscrita();
			// Marked as already posted, with user id 1 recorded as the one who posted it.
			notaSaidaEscrita.setDmLancamentoEfetivado( "S" );
			notaSaidaEscrita.setDmSituacao( notaCliente.getDmSituacao() );
			notaSaidaEscrita.setDtEmissao( notaCliente.getDtEmissao() );
			notaSaidaEscrita.setEmpresa( notaCliente.getEmpresa() );
			notaSaidaEscrita.setEspecieNotaFiscal( notaCliente.getEspecieNotaFiscal() );
			notaSaidaEscrita.setNotaCliente( notaCliente );
			notaSaidaEscrita.setNrCnpjCpf( notaCliente.getPessoa().getDmCnpjCpf() );
			notaSaidaEscrita.setNrInscricaoEstadual( notaCliente.getPessoa().getNrInscricaoEstadual() );
			notaSaidaEscrita.setNrNotaFiscalCliente( notaCliente.getNrNotaFiscalCliente().toString() );
			notaSaidaEscrita.setNrSeloFiscal( notaCliente.getNrSeloFiscal() );
			notaSaidaEscrita.setNrSerieCliente( notaCliente.getSerieNotaFiscal().getNrSerie() );
			notaSaidaEscrita.setNrSerieSeloFiscal( notaCliente.getNrSerieSeloFiscal() );
			notaSaidaEscrita.setPessoa( notaCliente.getPessoa() );
			notaSaidaEscrita.setUnidadeFederativa( notaCliente.getPessoa().getCidade().getUnidadeFederativa() );
			notaSaidaEscrita.setUsuaIdLancamentoEfetivado( new Integer(1) );
			notaSaidaEscrita.setUsuarioStamp( notaCliente.getUsuarioStamp() );
			// A false flag with an empty list means save's complement check finds nothing to
			// clear.
			notaSaidaEscrita.setUtilizaComplementoExportacao(false);
			notaSaidaEscrita.setComplementoExportacao( new ArrayList<ComplementoExportacao>() );

			List<ItemSaidaEscrita> listItensSaidasEscritas = new ArrayList<ItemSaidaEscrita>();

			for (ItemNotaCliente itemNotaCliente : listItensNotasClientes) {
				
				// Takes the first indexed entry whose economic index matches the company's; its
				// unit price feeds the gross value below.
				ItemNotaClienteIdx itemNotaClienteIdxIndiceEmpresa = null;
				for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx() ){
					if ( indiceEconomico.getIdIndiceEconomico().equals(
							itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico()) ) {
						itemNotaClienteIdxIndiceEmpresa = itemNotaClienteIdx;
						break;
					}
				}
				
				ItemSaidaEscrita itemSaidaEscrita = new ItemSaidaEscrita();
				itemSaidaEscrita.setClassificacaoFiscal( itemNotaCliente.getClassificacaoFiscal() );
				itemSaidaEscrita.setDmIcms( itemNotaCliente.getItemNatureza().getDmIcms() );
				itemSaidaEscrita.setDmIcmsReduzido( itemNotaCliente.getItemNatureza().getDmIcmsReduzido() );
				itemSaidaEscrita.setDmIpi( itemNotaCliente.getItemNatureza().getDmIpi() );
				itemSaidaEscrita.setDmLancamentoEfetivado( "S" );
				itemSaidaEscrita.setDmTransfIcms( itemNotaCliente.getItemNatureza().getDmTransfereIcms() );
				itemSaidaEscrita.setDmValorFiscal( itemNotaCliente.getItemNatureza().getDmValorFiscal() );
				itemSaidaEscrita.setEmpresa( notaCliente.getEmpresa() );
				itemSaidaEscrita.setItemNatureza( itemNotaCliente.getItemNatureza() );
				if ( itemNotaCliente.getClassificacaoFiscal() != null ) {
					itemSaidaEscrita.setNmClassificacaoFiscal( itemNotaCliente.getClassificacaoFiscal().getNmClassificacaoFiscal() );
					// Classification codes longer than 8 characters are rejected with a message
					// that embeds the code. For example, 12345678 passes and 123456789 throws.
					if(itemNotaCliente.getClassificacaoFiscal().getNrNcm().toString().length()>8){
						throw new BusinessRuleException(
								DefaultMessages.get("TAMANHO_NCM_MUITO_GRANDE_PARA_SER_GRAVADA_NA_ESCRITA_FISCAL")
								.replace("%s", itemNotaCliente.getClassificacaoFiscal().getNrNcm().toString()));
					}
					itemSaidaEscrita.setNrNcm( itemNotaCliente.getClassificacaoFiscal().getNrNcm().toString() );
				}
				itemSaidaEscrita.setNotaSaidaEscrita( notaSaidaEscrita );
				itemSaidaEscrita.setNrNotaFiscalCliente( notaSaidaEscrita.getNrNotaFiscalCliente() );
				itemSaidaEscrita.setNrSerieCliente( notaCliente.getSerieNotaFiscal().getNrSerie() );
				itemSaidaEscrita.setPeDiferencaAliquota( Double.valueOf(0) );
				itemSaidaEscrita.setPeIcms( itemNotaCliente.getItemNatureza().getPeIcms() );
				itemSaidaEscrita.setPeIcmsSubstituicao( Double.valueOf(0) );
				// Items without a product get an IPI rate of 0; otherwise the rate comes from the
				// product's own classification.
				itemSaidaEscrita.setPeIpi( itemNotaCliente.getProduto() == null ? Double.valueOf(0) : itemNotaCliente.getProduto().getClassificacaoFiscal().getPeIpi() );
				itemSaidaEscrita.setPeIssqn( Double.valueOf(0) );
				itemSaidaEscrita.setPeReducaoIcms( itemNotaCliente.getItemNatureza().getPeReducaoIcms() );

				// Product order: the item's product, then a lookup by animal base, skin state and
				// classification when a classification exists, then the company default from the
				// material parameters.
				Produto produto = null;
				if ( itemNotaCliente.getProduto() != null ) {
					produto = itemNotaCliente.getProduto();
				} else if ( itemNotaCliente.getClassificacaoFiscal() != null ) {
					produto = estoqueBO.buscaProdutoCouro( itemNotaCliente.getAnimalBase(), itemNotaCliente.getEstadoPele(), itemNotaCliente.getClassificacaoFiscal() );
				}
				
				if ( produto == null ) {
					produto = parametroMaterial.getProduto();
				}
				itemSaidaEscrita.setProduto( produto );
				
				itemSaidaEscrita.setQtItemNota( itemNotaCliente.getQtItem() );
				itemSaidaEscrita.setSqItemSaidaEscrita( itemNotaCliente.getSqItemNotaCliente() );
				itemSaidaEscrita.setTributacao( itemNotaCliente.getItemNatureza().getTributacao() );
				itemSaidaEscrita.setUnidadeMedida( itemNotaCliente.getUnidadeMedida() );
				itemSaidaEscrita.setUsuaIdLancamentoEfetivado( new Integer(1) );

				// Tax entries for the company index; each one that is missing yields 0.0 in the
				// value fields below.
				ItemNotaClienteImpostoIdx impostoIpiIdx    = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.IPI);
				ItemNotaClienteImpostoIdx impostoIcmsIdx   = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.ICMS);
				ItemNotaClienteImpostoIdx impostoPisIdx    = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.PIS);
				ItemNotaClienteImpostoIdx impostoCofinsIdx = itemNotaCliente.getItemNotaClienteImpostoIdx(indiceEconomico, TipoImpostoEnum.COFINS);
				
				itemSaidaEscrita.setVlBaseIcmsSubstituicao( Double.valueOf(0) );

				Double vlContabil = calcularValorContabil(indiceEconomico, itemNotaCliente);
				
				itemSaidaEscrita.setVlContabil( vlContabil );
				
				// Gross value is quantity times the indexed unit price, computed by DecimalUtil
				// with 2 as the first argument. When the nature does not credit IPI, the IPI
				// amount is added: 10 units at 5.00 give 50.00, and IPI of 2.50 makes 52.50.
				Double vlBruto = DecimalUtil.multiplicar(2, itemNotaCliente.getQtItem(), itemNotaClienteIdxIndiceEmpresa.getVlUnitario());
				if ( SimNao.NAO == itemSaidaEscrita.getItemNatureza().getDmCreditaIpi() ) {
					Double vlImposto = impostoIpiIdx == null ? 0.0 : impostoIpiIdx.getVlImposto().doubleValue();
					vlBruto = DecimalUtil.somar(2, vlBruto, vlImposto);
				}
				itemSaidaEscrita.setVlBruto(vlBruto);
				
				// Bases and amounts are taken from the matching tax entries, or 0.0 when an entry
				// is absent.
				itemSaidaEscrita.setVlBaseIcms( impostoIcmsIdx == null ? 0.0 : impostoIcmsIdx.getVlBaseCalculo().doubleValue() );
				itemSaidaEscrita.setVlBaseIpi( impostoIpiIdx == null ? 0.0 : impostoIpiIdx.getVlBaseCalculo().doubleValue() );
				itemSaidaEscrita.setVlIcms( impostoIcmsIdx == null ? 0.0 : impostoIcmsIdx.getVlImposto().doubleValue() );
				itemSaidaEscrita.setVlIpi( impostoIpiIdx == null ? 0.0 : impostoIpiIdx.getVlImposto().doubleValue() );
				
				itemSaidaEscrita.setVlBasePis( impostoPisIdx == null ? 0.0 : impostoPisIdx.getVlBaseCalculo().doubleValue() );
				itemSaidaEscrita.setVlPis( impostoPisIdx == null ? 0.0 : impostoPisIdx.getVlImposto().doubleValue() );

				itemSaidaEscrita.setVlBaseCofins( impostoCofinsIdx == null ? 0.0 : impostoCofinsIdx.getVlBaseCalculo().doubleValue() );
				itemSaidaEscrita.setVlCofins( impostoCofinsIdx == null ? 0.0 : impostoCofinsIdx.getVlImposto().doubleValue() );
				
				itemSaidaEscrita.setSituacaoTributariaPis( itemNotaCliente.getItemNatureza().getSituacaoTributariaPis() );
				itemSaidaEscrita.setSituacaoTributariaCofins( itemNotaCliente.getItemNatureza().getSituacaoTributariaCofins() );
				
				// Fetched again for every item, although the company is the same for the whole
				// invoice.
				ParametroVenda parametroVenda = parametroVendaServer.get(notaCliente.getEmpresa());
				itemSaidaEscrita.setPePis( getPercentualPis(itemNotaCliente.getItemNatureza(), parametroVenda) );
				itemSaidaEscrita.setPeCofins( getPercentualCofins(itemNotaCliente.getItemNatureza(), parametroVenda) );

				itemSaidaEscrita.setVlDiferencaAliquota( Double.valueOf(0) );
				itemSaidaEscrita.setVlIcmsSubstituicao( Double.valueOf(0) );
				itemSaidaEscrita.setVlIssqn( Double.valueOf(0) );

				itemSaidaEscrita.setUsuarioStamp( notaCliente.getUsuarioStamp() );

				// Copies the interstate ICMS sharing fields when the item has a linked fiscal note
				// item.
				setIcmsPartilhadoEntreUfs(itemSaidaEscrita);
				
				listItensSaidasEscritas.add( itemSaidaEscrita ); 

			}

			// Save sees a null id, so it checks uniqueness and posts the current ICMS and IPI
			// values of each item.
			notaSaidaEscrita.setItensSaidasEscritas( listItensSaidasEscritas );
			save( notaSaidaEscrita );
		}

	}

	/**
	 * Copies the six destination-state and interstate ICMS fields from the linked fiscal note
	 * item. Without that link, the item is left unchanged.
	 */
	private void setIcmsPartilhadoEntreUfs(ItemSaidaEscrita itemSaidaEscrita) {

		ItemNotaFiscal itemNotaFiscal = itemSaidaEscrita.getItemNotaFiscal();

		if (itemNotaFiscal == null) {
			return;
		}

		itemSaidaEscrita.setpFCPUFDest(itemNotaFiscal.getpFCPUFDest());
		itemSaidaEscrita.setvFCPUFDest(itemNotaFiscal.getvFCPUFDest());
		itemSaidaEscrita.setpICMSUFDest(itemNotaFiscal.getpICMSUFDest());
		itemSaidaEscrita.setvICMSUFDest(itemNotaFiscal.getvICMSUFDest());
		itemSaidaEscrita.setpICMSInter(itemNotaFiscal.getpICMSInter());
		itemSaidaEscrita.setvICMSUFRemet(itemNotaFiscal.getvICMSUFRemet());

	}

	/**
	 * The item nature's COFINS rate wins. A null nature or a null rate falls back to the sales
	 * parameter.
	 */
	private Double getPercentualCofins(ItemNatureza itemNatureza, ParametroVenda parametroVenda) {
		if ( itemNatureza == null || itemNatureza.getPeCofins() == null ){
			return parametroVenda.getPeCofins();
		}
		return itemNatureza.getPeCofins();
	}

	/**
	 * Same rule as for COFINS: the nature's PIS rate first, otherwise the sales parameter.
	 */
	private Double getPercentualPis(ItemNatureza itemNatureza, ParametroVenda parametroVenda) {
		if ( itemNatureza == null || itemNatureza.getPePis() == null ){
			return parametroVenda.getPePis();
		}
		return itemNatureza.getPePis();
	}

	/**
	 * Builds the book-value strategy for the item with the given index and valorContabilBO, and
	 * returns the value it computes. gerarEscrita uses this for each item's book value.
	 */
	public Double calcularValorContabil(IndiceEconomico indiceEconomico,
			ItemNotaCliente itemNotaCliente) {
		ValorContabilEscritaStrategy vlContabilStrategy = ValorContabilItemSaidaEscritaStrategy.create(itemNotaCliente)
			.withIndice(indiceEconomico)
			.with(valorContabilBO);
		Double vlContabil = vlContabilStrategy.getValor();
		return vlContabil;
	}

	/**
	 * Initializes the associations shared by get and getQueryByExample. It expects the person,
	 * city and federative unit to be present, and it checks the country for null only before
	 * reaching its IBGE record.
	 */
	private void initializeNotaSaida(NotaSaidaEscrita result) throws PersistenceMechanismException {
		dao.initialize( result.getEmpresa() );
		dao.initialize( result.getEspecieNotaFiscal() );
		dao.initialize( result.getNotaCliente() );
		dao.initialize( result.getPessoa().getCidade().getUnidadeFederativa().getPais() );
		if (result.getPessoa().getCidade().getUnidadeFederativa().getPais() != null) {
			dao.initialize(result.getPessoa().getCidade().getUnidadeFederativa().getPais().getPaisIbge());
		}
		// Customer invoice associations are initialized only when the note is linked to an
		// invoice.
		if ( result.getNotaCliente() != null ) {
			dao.initialize( result.getNotaCliente().getSerieNotaFiscal() );
			dao.initialize( result.getNotaCliente().getPessoa() );
			dao.initialize( result.getNotaCliente().getItensNotasClientes() );
		}
		dao.initialize( result.getPessoa() );
		dao.initialize( result.getUnidadeFederativa() );
		// Each item's item nature is dereferenced without a null check.
		for (ItemSaidaEscrita itemSaidaEscrita : result.getItensSaidasEscritas()) {
			dao.initialize( itemSaidaEscrita.getClassificacaoFiscal() );
			dao.initialize( itemSaidaEscrita.getContaContabil() );
			dao.initialize( itemSaidaEscrita.getItemNatureza().getNaturezaOperacao() );
			dao.initialize( itemSaidaEscrita.getProduto() );
			dao.initialize( itemSaidaEscrita.getTributacao() );
			dao.initialize( itemSaidaEscrita.getUnidadeMedida() );
		}
	}

	/**
	 * Counts other notes with the same company, invoice number, series and species. When updating,
	 * the note's own id is excluded, so saving an existing note does not match itself. Returns
	 * true when any match exists.
	 */
	private boolean verificaUnicidade(NotaSaidaEscrita notaSaidaEscrita) {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select count(*) ");
		hql.append(" from NotaSaidaEscrita as nose ");
		hql.append(" where nose.empresa.id = ? ");
		params.add( notaSaidaEscrita.getEmpresa().getCdEmpresa() );
		hql.append("   and nose.nrNotaFiscalCliente = ? ");
		params.add( notaSaidaEscrita.getNrNotaFiscalCliente() );
		hql.append("   and nose.nrSerieCliente = ? ");
		params.add( notaSaidaEscrita.getNrSerieCliente() );
		hql.append("   and nose.especieNotaFiscal.id = ? ");
		params.add( notaSaidaEscrita.getEspecieNotaFiscal().getCdEspecieNotaFiscal() );

		if ( notaSaidaEscrita.getIdNotaSaidaEscrita() != null ){
			hql.append("   and nose.idNotaSaidaEscrita != ? ");
			params.add( notaSaidaEscrita.getIdNotaSaidaEscrita() );
		}

		Long result = (Long) dao.uniqueResult( hql.toString(), params.toArray() );
		// A null count is treated as no duplicate.
		return result != null && result.longValue() > 0;
	}

	/**
	 * Fetches a note's export complements through an inner join on the given note id.
	 */
	public List<ComplementoExportacao> getComplementosExportacoesNotaSaidaEscrita(Integer idNotaSaidaEscrita) {
		StringBuffer hql = new StringBuffer();
		hql.append("select expo ");
		hql.append(" from NotaSaidaEscrita as bean ");
		hql.append(" inner join bean.complementoExportacao as expo");
		hql.append(" where 1 = 1");
		hql.append(" and bean.idNotaSaidaEscrita = ? ");
		return dao.<ComplementoExportacao>query(hql.toString(), idNotaSaidaEscrita);
	}
	
	/**
	 * Deletes an accumulated credit directly, without reversing any assessment and without
	 * touching the note that refers to it.
	 */
	@AntaraTransactional( propagation = Propagation.REQUIRED )
	public void delete(CreditoAcumuladoDados bean) throws AntaraException {
		dao.delete(bean);
	}
	
}
