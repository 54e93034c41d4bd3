package com.belrifen.antara.materiais.recebimento.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroProdutoValorMoeda;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.materiais.recebimento.bo.nota.LiberacaoDeImpressao;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.GeraNotaFornecedorViaXMLFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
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

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Receiving: a supplier's NF-e XML becomes a supplier invoice (the import screen's service), the
 * invoice is saved and released, and its item enters stock at the invoice value.
 */
public class NotaFornecedorIT extends MateriaisTestCase {

	private static final String CNPJ = "12345678000195";

	@Resource
	private GeraNotaFornecedorViaXMLService geraNotaFornecedorViaXMLService;

	@Resource(name = "NotaFornecedorFacadeBO")
	private NotaFornecedorFacadeBO notaFornecedorFacadeBO;

	@Resource
	private LiberacaoDeImpressao liberacaoDeImpressao;

	@Resource(name = "saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;

	@Test
	public void notaImportadaDoXmlELiberadaEntraNoEstoque() throws Exception {
		GeraNotaFornecedorViaXMLFilter filtro = filtro();
		SaldoProdutoDTO antes = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);

		NotaFornecedor nota = geraNotaFornecedorViaXMLService.criaNota(filtro);
		assertEquals("4711", nota.getNrNotaFiscalFornecedor());
		assertEquals(fornecedor.getCdPessoa(), nota.getEmitente().getCdPessoa());
		ItemNotaFornecedor item = nota.getItensNotasFornecedores().get(0);
		assertEquals(250d, item.getQtItem(), 0.0001);
		assertEquals(1000d, item.getVlItem().doubleValue(), 0.001);
		assertEquals(250d, item.getEstoquesItensNotasFornecedores().get(0).getQtEstoque(), 0.0001);

		UsuarioAntara admin = (UsuarioAntara) dao.uniqueResult("select u from UsuarioAntara u where u.nmUsuario = ?", "admin");
		Integer idNota = notaFornecedorFacadeBO.save(nota, indice, Boolean.FALSE, admin);
		dao.flush();
		dao.clearSession();
		LiberacaoNotaFornecedor liberacao = new LiberacaoNotaFornecedor();
		liberacao.setIdNotaFornecedor(idNota);
		liberacaoDeImpressao.saveLiberacao(Collections.singletonList(liberacao), new LocalDate(), usuarioStamp, empresa);
		dao.flush();

		assertEquals("S", dao.get(NotaFornecedor.class, idNota).getDmNotaLiberada());
		SaldoProdutoDTO depois = saldoProdutoDAO.getSaldoProduto(empresa, produto, new LocalDate(), indice, null, null);
		assertEquals(250d, depois.getQtEstoque() - antes.getQtEstoque(), 0.0001);
		assertEquals(1000d, depois.getVlEstoque() - antes.getVlEstoque(), 0.001);
	}

	private GeraNotaFornecedorViaXMLFilter filtro() {
		EspecieNotaFiscal especie = new EspecieNotaFiscal();
		especie.setNmEspecieNotaFiscal("NOTA FISCAL ELETRONICA");
		especie.setNmAbreviatura("NFE");
		dao.save(especie);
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
		fornecedor.setDmCnpjCpf(CNPJ);
		dao.save(fornecedor);

		TipoNota tipoNota = new TipoNota();
		tipoNota.setNmTipoNota("COMPRA");
		tipoNota.setDmTipoNota("1");
		tipoNota.setDmImprime("N");
		tipoNota.setDmPedidoCompra(PermitePedidoCompraParaNota.NAO);
		tipoNota.setFaturaTransporte(SimNao.NAO);
		dao.save(tipoNota);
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
		NaturezaOperacao natureza = new NaturezaOperacao();
		natureza.setNmNaturezaOperacao("COMPRA PARA INDUSTRIALIZACAO");
		dao.save(natureza);
		Tributacao tributacao = new Tributacao();
		tributacao.setNmTributacao("NAO TRIBUTADA");
		dao.save(tributacao);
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
		filtro.setXmlNFe(xml().getBytes(StandardCharsets.UTF_8));
		filtro.setEmpresa(empresa);
		filtro.setUsuarioStamp(usuarioStamp);
		filtro.setDtRecebimento(new LocalDate());
		filtro.setFornecedor(fornecedor);
		filtro.setEspecieNotaFiscal(especie);
		filtro.setTipoNota(tipoNota);
		filtro.setCondicaoPagamento(condicao);
		filtro.setIndiceEconomico(indice);
		XMLToNotaItemNotaFornecedor itemXml = new XMLToNotaItemNotaFornecedor();
		itemXml.setSequencia(1);
		itemXml.setItemNatureza(itemNatureza);
		itemXml.setProduto(produto);
		itemXml.setProdutoXml("SULFATO DE CROMO 33%");
		filtro.setItensNotaFornecedor(new ArrayList<XMLToNotaItemNotaFornecedor>());
		filtro.getItensNotaFornecedor().add(itemXml);
		dao.flush();
		dao.clearSession();
		return filtro;
	}

	private static String xml() {
		String hoje = new LocalDate().toString();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<nfeProc versao=\"4.00\" xmlns=\"http://www.portalfiscal.inf.br/nfe\"><NFe><infNFe versao=\"4.00\" Id=\"NFe43000012345678000195550010000047111000047110\">"
				+ "<ide><cUF>43</cUF><natOp>VENDA</natOp><mod>55</mod><serie>1</serie><nNF>4711</nNF><dhEmi>" + hoje + "T08:30:00</dhEmi></ide>"
				+ "<emit><CNPJ>" + CNPJ + "</CNPJ><xNome>QUIMICA FORNECEDORA LTDA</xNome></emit>"
				+ "<det nItem=\"1\"><prod><cProd>CR33</cProd><xProd>SULFATO DE CROMO 33%</xProd><NCM>28332500</NCM><CFOP>5101</CFOP>"
				+ "<uCom>KG</uCom><qCom>250.0000</qCom><vUnCom>4.0000</vUnCom><vProd>1000.00</vProd><uTrib>KG</uTrib><qTrib>250.0000</qTrib><vUnTrib>4.0000</vUnTrib></prod></det>"
				+ "<total><ICMSTot><vProd>1000.00</vProd><vFrete>0.00</vFrete><vII>0.00</vII><vOutro>0.00</vOutro><vNF>1000.00</vNF></ICMSTot></total>"
				+ "<transp><vol><qVol>10</qVol><esp>BAGS</esp><pesoL>250.000</pesoL><pesoB>260.000</pesoB></vol></transp>"
				+ "</infNFe></NFe><protNFe versao=\"4.00\"><infProt><chNFe>43000012345678000195550010000047111000047110</chNFe></infProt></protNFe></nfeProc>";
	}
}
