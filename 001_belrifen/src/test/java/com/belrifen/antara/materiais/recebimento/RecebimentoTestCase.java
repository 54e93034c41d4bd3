/*
 * Supplies receiving tests with both halves of an NF-e import round trip. filtro saves the master
 * data the import reads and returns an import filter whose generated XML carries one 250-unit
 * product line: the company parameter group (created only when ParametroContabil is absent), a
 * purchase note type, a stock entry operation linked to nature 1101 through an item nature, and a
 * cash payment term. salvaELibera then saves the note the service builds from that filter and
 * releases it for printing. Both methods flush and clear the session, so the caller's next step
 * works on detached entities. dao, empresa, produto, fornecedor, localizacao, indice, usuarioStamp
 * and CNPJ_FORNECEDOR come from the superclass.
 */
package com.belrifen.antara.materiais.recebimento;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroProdutoValorMoeda;
import com.belrifen.antara.materiais.recebimento.bo.NotaFornecedorFacadeBO;
import com.belrifen.antara.materiais.recebimento.bo.nota.LiberacaoDeImpressao;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.GeraNotaFornecedorViaXMLFilter;
import com.belrifen.antara.materiais.recebimento.domain.LiberacaoNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.PermitePedidoCompraParaNota;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.antara.materiais.recebimento.domain.XMLToNotaItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.GeraNotaFornecedorViaXMLService;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Receiving's common steps: the master data an NF-e import needs (fiscal, sales, cost and accounting
 * parameters, note type, operation nature with its stock entry operation), a supplier NF-e XML, and
 * saving and releasing the invoice as the receiving screens do.
 */
public abstract class RecebimentoTestCase extends MateriaisTestCase {

	/**
	 * Injected by the container; subclasses pass it the filter returned by filtro to get an
	 * unsaved NotaFornecedor.
	 */
	@Resource
	protected GeraNotaFornecedorViaXMLService geraNotaFornecedorViaXMLService;

	/**
	 * Injected by bean name rather than by type; salvaELibera saves the note through it.
	 */
	@Resource(name = "NotaFornecedorFacadeBO")
	protected NotaFornecedorFacadeBO notaFornecedorFacadeBO;

	/**
	 * Writes the release records in salvaELibera.
	 */
	@Resource
	protected LiberacaoDeImpressao liberacaoDeImpressao;

	/**
	 * Returns the id produced by the save. The release is built from that id alone, after the
	 * session is cleared, so it works on the note as stored rather than on the object passed in.
	 */
	protected Integer salvaELibera(NotaFornecedor nota) {
		// The save is attributed to the user named admin, looked up by name; the query expects
		// exactly one such row.
		UsuarioAntara admin = (UsuarioAntara) dao.uniqueResult("select u from UsuarioAntara u where u.nmUsuario = ?", "admin");
		Integer idNota = notaFornecedorFacadeBO.save(nota, indice, Boolean.FALSE, admin);
		// Flushing writes the note's inserts before the release runs. Clearing detaches the note
		// so the release loads it again instead of reusing the cached instance.
		dao.flush();
		dao.clearSession();
		LiberacaoNotaFornecedor liberacao = new LiberacaoNotaFornecedor();
		liberacao.setIdNotaFornecedor(idNota);
		// The release date is today; usuarioStamp and empresa come from the superclass.
		liberacaoDeImpressao.saveLiberacao(Collections.singletonList(liberacao), new LocalDate(), usuarioStamp, empresa);
		// Flushed so the release is written before the caller queries it, for example the stored
		// dmNotaLiberada that NotaFornecedorIT reads back.
		dao.flush();
		return idNota;
	}

	/**
	 * Each call saves a new species, note type, stock operation, item nature and payment term, so
	 * two calls in one test leave two rows of each. Only the company parameters, nature 1101 and
	 * taxation 41 are reused when they already exist.
	 */
	protected GeraNotaFornecedorViaXMLFilter filtro(String nrNota, double vlUnitario) {
		EspecieNotaFiscal especie = new EspecieNotaFiscal();
		especie.setNmEspecieNotaFiscal("NOTA FISCAL ELETRONICA");
		especie.setNmAbreviatura("NFE");
		dao.save(especie);
		// ParametroContabil marks the whole group: if it exists for the company, none of the six
		// parameter rows below are created again, whether or not the other five are present.
		if (dao.get(ParametroContabil.class, empresa.getCdEmpresa()) == null) {
			TipoPlano planoContas = new TipoPlano();
			planoContas.setDsTipoPlano("PLANO DE CONTAS");
			dao.save(planoContas);
			ParametroContabil parametroContabil = new ParametroContabil();
			parametroContabil.setTipoPlano(planoContas);
			parametroContabil.setPeIrrf(1.5);
			parametroContabil.setPeCsll(1d);
			parametroContabil.setPeContribuicao(1d);
			parametroContabil.setPeInss(11d);
			parametroContabil.setCdEmpresa(empresa.getCdEmpresa());
			parametroContabil.setEmpresa(empresa);
			dao.save(parametroContabil);
			ParametroVenda parametroVenda = new ParametroVenda();
			parametroVenda.setCdEmpresa(empresa.getCdEmpresa());
			parametroVenda.setEmpresa(empresa);
			// The sales parameter points to the species saved at the top of this method.
			parametroVenda.setEspecieNotaFiscal(especie);
			dao.save(parametroVenda);
			ParametroEscritaFiscal parametroEscritaFiscal = new ParametroEscritaFiscal();
			parametroEscritaFiscal.setCdEmpresa(empresa.getCdEmpresa());
			parametroEscritaFiscal.setEmpresa(empresa);
			dao.save(parametroEscritaFiscal);
			ParametroCusto parametroCusto = new ParametroCusto();
			parametroCusto.setCdEmpresa(empresa.getCdEmpresa());
			parametroCusto.setEmpresa(empresa);
			dao.save(parametroCusto);
			ParametroProdutoValorMoeda parametroValorMoeda = new ParametroProdutoValorMoeda();
			parametroValorMoeda.setCdEmpresa(empresa.getCdEmpresa());
			parametroValorMoeda.setEmpresa(empresa);
			parametroValorMoeda.setDmMovimentacoesEstoqueAtualizamPrecoAVista(SimNao.SIM);
			dao.save(parametroValorMoeda);
			ParametroGeral parametroGeral = new ParametroGeral();
			parametroGeral.setCdEmpresa(empresa.getCdEmpresa());
			parametroGeral.setEmpresa(empresa);
			dao.save(parametroGeral);
		}

		TipoNota tipoNota = new TipoNota();
		tipoNota.setNmTipoNota("COMPRA");
		tipoNota.setDmTipoNota("1");
		tipoNota.setDmImprime("N");
		tipoNota.setDmPedidoCompra(PermitePedidoCompraParaNota.NAO);
		tipoNota.setFaturaTransporte(SimNao.NAO);
		dao.save(tipoNota);
		// An entry operation whose destination is the superclass's localizacao. The item nature
		// below ties it to the imported item.
		OperacaoEstoque compra = new OperacaoEstoque();
		compra.setNmOperacaoEstoque("ENTRADA POR COMPRA");
		compra.setDmMovimento("E");
		compra.setDmTipoMovimento("1");
		compra.setDmAtualizaQtde("S");
		compra.setDmAtualizaValor("S");
		compra.setDmSituacao("A");
		compra.setEmpresa(empresa);
		compra.setLocalizacaoDestino(localizacao);
		dao.save(compra);
		// Nature 1101 and taxation 41 have fixed keys, so they are looked up first and created
		// only when absent. Repeated calls therefore insert no duplicate key.
		NaturezaOperacao natureza = dao.get(NaturezaOperacao.class, 1101);
		if (natureza == null) {
			natureza = new NaturezaOperacao();
			natureza.setCdNaturezaOperacao(1101);
			natureza.setNmNaturezaOperacao("COMPRA PARA INDUSTRIALIZACAO");
			dao.save(natureza);
		}
		Tributacao tributacao = dao.get(Tributacao.class, 41);
		if (tributacao == null) {
			tributacao = new Tributacao();
			tributacao.setCdTributacao(41);
			tributacao.setNmTributacao("NAO TRIBUTADA");
			dao.save(tributacao);
		}
		// ICMS, ICMS reduction, PIS, COFINS and ISSQN percentages are all zero for this item
		// nature.
		ItemNatureza itemNatureza = new ItemNatureza();
		itemNatureza.setTributacao(tributacao);
		itemNatureza.setSqItemNatureza(1);
		itemNatureza.setNmItemNatureza("COMPRA DE INSUMOS");
		itemNatureza.setNaturezaOperacao(natureza);
		itemNatureza.setOperacaoEstoque(compra);
		itemNatureza.setDmIcms("2");
		itemNatureza.setPeIcms(0d);
		itemNatureza.setPeReducaoIcms(0d);
		itemNatureza.setPePis(0d);
		itemNatureza.setPeCofins(0d);
		itemNatureza.setPeIssqn(0d);
		itemNatureza.setDmFaturamento("N");
		dao.save(itemNatureza);
		// A single installment due at day 0 carrying 100 percent. The installment is attached to
		// the term and not saved on its own here.
		CondicaoPagamento condicao = new CondicaoPagamento();
		condicao.setNmCondicaoPagamento("A VISTA");
		ParcelaCondicaoPagto parcela = new ParcelaCondicaoPagto();
		parcela.setCondicaoPagamento(condicao);
		parcela.setSqParcela(1);
		parcela.setNrPrazo(0);
		parcela.setPeParcela(100d);
		condicao.addParcelaCondicaoPagamento(parcela);
		dao.save(condicao);

		GeraNotaFornecedorViaXMLFilter filtro = new GeraNotaFornecedorViaXMLFilter();
		// The XML is encoded to UTF-8 bytes, matching the encoding its prolog declares.
		filtro.setXmlNFe(xml(nrNota, vlUnitario).getBytes(StandardCharsets.UTF_8));
		filtro.setEmpresa(empresa);
		filtro.setUsuarioStamp(usuarioStamp);
		filtro.setDtRecebimento(new LocalDate());
		filtro.setFornecedor(fornecedor);
		filtro.setEspecieNotaFiscal(especie);
		filtro.setTipoNota(tipoNota);
		filtro.setCondicaoPagamento(condicao);
		filtro.setIndiceEconomico(indice);
		// Maps XML item 1 to the superclass's produto and to the item nature above; produtoXml
		// repeats the xProd text in the XML.
		XMLToNotaItemNotaFornecedor itemXml = new XMLToNotaItemNotaFornecedor();
		itemXml.setSequencia(1);
		itemXml.setItemNatureza(itemNatureza);
		itemXml.setProduto(produto);
		itemXml.setProdutoXml("SULFATO DE CROMO 33%");
		filtro.setItensNotaFornecedor(new ArrayList<XMLToNotaItemNotaFornecedor>());
		filtro.getItensNotaFornecedor().add(itemXml);
		// Flushing writes every setup row. Clearing detaches them, so the returned filter holds
		// detached references and the import service loads its own copies.
		dao.flush();
		dao.clearSession();
		return filtro;
	}

	/**
	 * Quantity is fixed at 250, and the product vProd, the ICMSTot vProd and vNF all equal 250 ×
	 * vlUnitario at two decimals. With 4.0 that is "1000.00", the exact text NotaFornecedorIT
	 * replaces. vUnCom and vUnTrib use Double.toString, so 4d is written as "4.0". nrNota appears
	 * in nNF and inside both the Id and the chNFe strings, and dhEmi is today at 08:30.
	 */
	private static String xml(String nrNota, double vlUnitario) {
		String hoje = new LocalDate().toString();
		// Locale.ROOT keeps the decimal separator a dot whatever the JVM's default locale.
		String vlProdutos = String.format(Locale.ROOT, "%.2f", 250 * vlUnitario);
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><NFe><infNFe versao=\"4.00\" Id=\"NFe43000012345678000195550010000" + nrNota + "1000047110\">"
				+ "<ide><cUF>43</cUF><natOp>VENDA</natOp><mod>55</mod><serie>1</serie><nNF>" + nrNota + "</nNF><dhEmi>" + hoje + "T08:30:00</dhEmi></ide>"
				+ "<emit><CNPJ>" + CNPJ_FORNECEDOR + "</CNPJ><xNome>QUIMICA FORNECEDORA LTDA</xNome></emit>"
				+ "<det nItem=\"1\"><prod><cProd>CR33</cProd><xProd>SULFATO DE CROMO 33%</xProd><NCM>28332500</NCM><CFOP>5101</CFOP>"
				+ "<uCom>KG</uCom><qCom>250.0000</qCom><vUnCom>" + vlUnitario + "</vUnCom><vProd>" + vlProdutos + "</vProd><uTrib>KG</uTrib><qTrib>250.0000</qTrib><vUnTrib>" + vlUnitario + "</vUnTrib></prod></det>"
				+ "<total><ICMSTot><vProd>" + vlProdutos + "</vProd><vFrete>0.00</vFrete><vII>0.00</vII><vOutro>0.00</vOutro><vNF>" + vlProdutos + "</vNF></ICMSTot></total>"
				+ "<transp><vol><qVol>10</qVol><esp>BAGS</esp><pesoL>250.000</pesoL><pesoB>260.000</pesoB></vol></transp>"
				+ "</infNFe></NFe><protNFe versao=\"4.00\"><infProt><chNFe>43000012345678000195550010000" + nrNota + "1000047110</chNFe></infProt></protNFe></nfeProc>";
	}
}
