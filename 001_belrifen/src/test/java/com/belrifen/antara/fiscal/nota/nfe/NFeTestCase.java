/*
 * Provides the shared fixture for the NF-e tests. emiteNFe saves every reference row an invoice
 * needs: currency, country, state and IBGE codes, city, the company's address and registration, an
 * economic index, the NF-e species, sales and NF-e parameters, a series, an operation nature with
 * its taxation, a customer and a product. It then calls emiteNota. emiteNota builds one invoice of
 * 25 M2 at 10.00 from those fields, saves it through NotaFiscalClienteMixBO, and returns the XML
 * that geraNFeXml builds. The protected fields carry this state to subclasses. emiteNota needs
 * emiteNFe to have run first, since it reads those fields.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.FormatoImpressaoDANFE;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.enums.ValorProduto;
import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.fiscal.escritafiscal.domain.Tributacao;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.EstadoIbge;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.MunicipioIbge;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.PaisIbge;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.system.test.IntegrationTestCase;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.service.NotaClienteCapsule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Makes a company set up for NF-e and one invoice of a leather item, saves it (its fiscal note is generated)
 * and builds its NF-e XML, which is handed to the SEFAZ communicator through the sending folder.
 */
public abstract class NFeTestCase extends IntegrationTestCase {

	/**
	 * Saves the invoice, which generates its fiscal note, and builds the NF-e XML.
	 */
	@Resource
	protected NotaFiscalClienteMixBO notaFiscalClienteMixBO;

	/**
	 * Filled by emiteNFe and read by emiteNota and by subclasses. Before emiteNFe runs they are
	 * null.
	 */
	protected IndiceEconomico real;
	protected EspecieNotaFiscal nfe;
	protected ParametroIndexador indexador;
	protected SerieNotaFiscal serie;
	protected ItemNatureza remessa;
	protected Pessoa cliente;
	protected UnidadeMedida m2;
	protected ClassificacaoFiscal ncm;
	protected Produto produto;
	/**
	 * Saved by emiteNFe and detached after the session clear. Subclasses change it in memory, then
	 * either merge it or pass it straight to a service.
	 */
	protected ParametroNFe parametroNFe;
	/**
	 * Replaced by every emiteNota call with the instance returned by the save, so it refers to the
	 * latest invoice.
	 */
	protected NotaCliente nota;

	/**
	 * Relies on empresa, dao and usuarioStamp from IntegrationTestCase. The company is given a
	 * city, CNPJ, time zone, address and state registration, and saved again. Returns the XML of
	 * the first invoice, with envio used as the NF-e sending folder.
	 */
	protected String emiteNFe(File envio) throws Exception {
		Moeda moeda = new Moeda();
		moeda.setNmMoeda("REAL");
		dao.save(moeda);
		PaisIbge paisIbge = new PaisIbge();
		paisIbge.setCdPaisIbge(1058);
		paisIbge.setNmPaisIbge("BRASIL");
		dao.save(paisIbge);
		Pais brasil = new Pais();
		brasil.setPaisIbge(paisIbge);
		brasil.setNmPais("BRASIL");
		brasil.setCdPais("1058");
		brasil.setMoeda(moeda);
		dao.save(brasil);
		UnidadeFederativa rs = new UnidadeFederativa();
		rs.setCdUnidadeFederativa("RS");
		rs.setPais(brasil);
		dao.save(rs);
		// the IBGE tables are keyed by their codes, which the access key and the XML carry
		EstadoIbge estado = new EstadoIbge();
		estado.setIdEstadoIbge(43);
		estado.setCdEstadoIbge("RS");
		dao.save(estado);
		MunicipioIbge municipio = new MunicipioIbge();
		municipio.setIdMunicipioIbge(4307708);
		municipio.setCdMunicipioIbge("4307708");
		municipio.setNmMunicipioIbge("ESTANCIA VELHA");
		municipio.setEstadoIbge(estado);
		dao.save(municipio);
		Cidade cidade = new Cidade();
		cidade.setNmCidade("ESTANCIA VELHA");
		cidade.setMunicipioIbge(municipio);
		cidade.setUnidadeFederativa(rs);
		dao.save(cidade);
		empresa.setCidade(cidade);
		empresa.setNrCnpjCpf("12345678000195");
		empresa.setTimeZone("America/Sao_Paulo");
		empresa.setTxEndereco("RUA DOS CURTUMES");
		empresa.setNrEndereco("100");
		empresa.setNmBairro("CENTRO");
		empresa.setDmCep("93600-000");
		empresa.setNrInscricaoEstadual("0960000011");
		dao.save(empresa);
		real = new IndiceEconomico();
		real.setNmIndiceEconomico("REAL");
		real.setMoeda(moeda);
		real.setPais(brasil);
		dao.save(real);
		indexador = new ParametroIndexador();
		indexador.setEmpresa(empresa);
		indexador.setIndiceEconomico(real);
		indexador.setDmSituacao("A");
		dao.save(indexador);

		// The species is marked as an electronic invoice model. The parameters and series below
		// all point at it.
		nfe = new EspecieNotaFiscal();
		nfe.setNmAbreviatura("NFE");
		nfe.setModeloDocumento(ModeloDocumento.NOTA_FISCAL_ELETRONICA);
		dao.save(nfe);
		ParametroVenda parametroVenda = new ParametroVenda();
		parametroVenda.setCdEmpresa(empresa.getCdEmpresa());
		parametroVenda.setEmpresa(empresa);
		parametroVenda.setEspecieNotaFiscal(nfe);
		dao.save(parametroVenda);
		parametroNFe = new ParametroNFe();
		parametroNFe.setCdEmpresa(empresa.getCdEmpresa());
		parametroNFe.setEmpresa(empresa);
		parametroNFe.setGeracaoNotaAntara(SimNao.SIM);
		parametroNFe.setImprimeXml(SimNao.SIM);
		parametroNFe.setAutenticador(AutenticadorNfe.BELRIFEN);
		// Where the built XML is written. NotaFiscalEletronicaIT expects exactly one file there,
		// equal to the returned XML.
		parametroNFe.setCaminhoPastaArquivosEnvio(envio.getPath());
		parametroNFe.setVersaoLeiaute("4.00");
		// Product value taken as the item total. NotaFiscalEletronicaIT later switches this to
		// TOTAL_ITEM_SEM_DESC to check a discounted item.
		parametroNFe.setValorProduto(ValorProduto.TOTAL_ITEM);
		parametroNFe.setVersaoProcessoEmissao("1.0");
		// In this environment NotaFiscalEletronicaIT expects the recipient name replaced by the
		// homologation notice.
		parametroNFe.setTipoAmbiente(TipoAmbiente.HOMOLOGACAO);
		parametroNFe.setFormatoImpressaoDANFE(FormatoImpressaoDANFE.RETRATO);
		dao.save(parametroNFe);
		serie = new SerieNotaFiscal();
		serie.setEmpresa(empresa);
		serie.setEspecieNotaFiscal(nfe);
		serie.setNrSerie("1");
		// The first invoice takes number 1, which NotaFiscalEletronicaIT asserts.
		serie.setNrProximoNumero(1);
		dao.save(serie);
		NaturezaOperacao natureza = new NaturezaOperacao();
		// This code is what the XML carries as CFOP, and it is the code SincoIT expects in the
		// refusal message.
		natureza.setCdNaturezaOperacao(5901);
		dao.save(natureza);
		remessa = new ItemNatureza();
		remessa.setNaturezaOperacao(natureza);
		remessa.setNmItemNatureza("REMESSA DE COURO");
		remessa.setDmFaturamento("N");
		// Saved before remessa is saved, since remessa refers to it.
		Tributacao suspensao = new Tributacao();
		suspensao.setCdTributacao(50);
		suspensao.setNmTributacao("SUSPENSAO");
		dao.save(suspensao);
		remessa.setTributacao(suspensao);
		dao.save(remessa);

		cliente = new Pessoa();
		cliente.setNmRazaoSocial("CURTUME CLIENTE LTDA");
		cliente.setCidade(cidade);
		cliente.setDmIdentificaPessoa("J");
		// The customer's CNPJ is what the XML's recipient block is expected to show.
		cliente.setDmCnpjCpf("98765432000198");
		cliente.setNrInscricaoEstadual("0960000022");
		cliente.setNmEndereco("AVENIDA DO COURO");
		cliente.setNrEndereco("200");
		cliente.setNmBairro("INDUSTRIAL");
		cliente.setDmCep("93600-100");
		dao.save(cliente);
		m2 = new UnidadeMedida();
		m2.setCdUnidadeMedida("M2");
		dao.save(m2);
		ncm = new ClassificacaoFiscal();
		ncm.setNrNcm("41041000");
		dao.save(ncm);
		GrupoProduto grupo = new GrupoProduto();
		grupo.setNmGrupoProduto("COUROS");
		grupo.setTipoProduto(TipoProdutoEnum.PRODUTO_ACABADO);
		dao.save(grupo);
		produto = new Produto();
		produto.setCdProduto("IT-COURO");
		produto.setNmProduto("COURO WET BLUE");
		produto.setDmOrigemProduto("0");
		produto.setGrupoProduto(grupo);
		produto.setClassificacaoFiscal(ncm);
		produto.setUnidadeMedida(m2);
		dao.save(produto);
		// Pushes the reference rows to the database and empties the session. The invoice save
		// below then loads them itself instead of reusing these in-memory instances.
		dao.flush();
		dao.clearSession();

		return emiteNota();
	}

	/** One more invoice of the same item to the same customer, its NF-e built and sent. */
	protected String emiteNota() throws Exception {
		// No adjustment, so the item and note value stay at 250.00.
		return emiteNota(0.0);
	}

	/** The same invoice with the given discount (negative) or surcharge on its item, net in the item value. */
	protected String emiteNota(double vlDescontoAcrescimo) throws Exception {
		// A new invoice on every call, reusing the fixture's customer, series, species and index.
		nota = new NotaCliente();
		nota.setEmpresa(empresa);
		nota.setPessoa(cliente);
		nota.setSerieNotaFiscal(serie);
		nota.setEspecieNotaFiscal(nfe);
		nota.setIndiceEconomico(real);
		// With the index value at 1.0, the amounts below are the same in the index's currency.
		nota.setVlIndEconomico(1.0);
		nota.setDtEmissao(new LocalDate(2024, 3, 1));
		nota.setHrEmissao(new LocalTime(10, 30));
		nota.setDmSituacao("0");
		nota.setUsuarioStamp(usuarioStamp);
		// An empty title list: the invoice has no installments.
		nota.setTitulosNotasClientes(new ArrayList<TituloNotaCliente>());
		NotaClienteIdx notaIdx = new NotaClienteIdx();
		notaIdx.setNotaCliente(nota);
		notaIdx.setParametroIndexador(indexador);
		notaIdx.setVlIndEconomico(1.0);
		// 25 M2 at 10.00 gives 250.00, and the adjustment is netted in. For example, -10.0 gives
		// 240.00 for both product and note value.
		notaIdx.setVlProduto(250.0 + vlDescontoAcrescimo);
		notaIdx.setVlNota(250.0 + vlDescontoAcrescimo);
		notaIdx.setVlFaturado(0.0);
		notaIdx.setVlDescontoAcrescimo(vlDescontoAcrescimo);
		notaIdx.setVlFrete(0.0);
		notaIdx.setVlSeguro(0.0);
		notaIdx.setVlDespesasAcessorias(0.0);
		List<NotaClienteIdx> notasIdx = new ArrayList<NotaClienteIdx>();
		notasIdx.add(notaIdx);
		nota.setNotasClientesIdx(notasIdx);
		ItemNotaCliente item = new ItemNotaCliente();
		item.setNotaCliente(nota);
		item.setSqItemNotaCliente(1);
		item.setProduto(produto);
		item.setItemNatureza(remessa);
		item.setQtItem(25.0);
		item.setUnidadeMedida(m2);
		item.setUnidadeMedidaTributavel(m2);
		item.setClassificacaoFiscal(ncm);
		item.setDmOrigemProduto("0");
		ItemNotaClienteIdx itemIdx = new ItemNotaClienteIdx();
		itemIdx.setItemNotaCliente(item);
		itemIdx.setParametroIndexador(indexador);
		itemIdx.setVlIndEconomico(1.0);
		itemIdx.setVlUnitario(10.0);
		// The item value carries the net amount, while the unit price stays at 10.00.
		itemIdx.setVlItem(250.0 + vlDescontoAcrescimo);
		itemIdx.setVlDescontoAcrescimo(vlDescontoAcrescimo);
		itemIdx.setVlFrete(0.0);
		itemIdx.setVlSeguro(0.0);
		itemIdx.setVlDespesasAcessorias(0.0);
		List<ItemNotaClienteIdx> itensIdx = new ArrayList<ItemNotaClienteIdx>();
		itensIdx.add(itemIdx);
		item.setItensNotasClientesIdx(itensIdx);
		List<ItemNotaCliente> itens = new ArrayList<ItemNotaCliente>();
		itens.add(item);
		nota.setItensNotasClientes(itens);

		// The returned note replaces nota, so its id is the saved row's.
		nota = notaFiscalClienteMixBO.save(new NotaClienteCapsule(nota, null, null, null, null, real, false));
		// Flush and clear so geraNFeXml reads the saved invoice and its generated fiscal note from
		// the database.
		dao.flush();
		dao.clearSession();
		// The XML date is the same day the invoice was issued. The XML is returned to the caller
		// for assertions.
		return notaFiscalClienteMixBO.geraNFeXml(nota, usuarioStamp, new LocalDate(2024, 3, 1), real, empresa.getCdEmpresa(), FormaEmissao.NORMAL);
	}
}
