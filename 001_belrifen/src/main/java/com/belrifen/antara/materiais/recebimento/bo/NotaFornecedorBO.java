package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.contabil.imobilizado.bo.ImobilizadoBO;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaEntradaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscalValidator;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemNotaFornecedorService;
import com.belrifen.antara.geral.bo.GeralBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ParametroQuebraPesoDAO;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.AtualizadorEntregaPedidoCompra;
import com.belrifen.antara.materiais.comprascouro.bo.ExpedienteBO;
import com.belrifen.antara.materiais.comprascouro.bo.ListaPrecoCouroBO;
import com.belrifen.antara.materiais.comprascouro.bo.ListaSeparacaoTransferenciaValidator;
import com.belrifen.antara.materiais.estoque.bo.ClassificacaoFiscalBO;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.recebimento.dao.NotaFornecedorDAO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.service.DivergenciaNotaFornecedorService;
import com.belrifen.antara.materiais.recebimento.service.EstoqueBeneficiamentoIdxService;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.service.BeneficiamentoService;
import com.belrifen.antara.venda.faturamento.bo.ParametroVendaServer;
import com.belrifen.antara.venda.faturamento.bo.SerieNotaFiscalBO;
import com.belrifen.dao.BOTemplate;

import javax.annotation.Resource;

public class NotaFornecedorBO extends BOTemplate {

	@Resource
	private EstoqueBO estoqueBO;

	@Resource
	private OrigemPreLancamentoBO origemPreLancamentoBO;

	@Resource
	private ParametroGenericoBO parametroGenericoBO;

	@Resource
	private BeneficiamentoBO beneficiamentoBO;

	@Resource
	private NotaEntradaEscritaBO notaEntradaEscritaBO;

	@Resource
	private PedidoCompraBO pedidoCompraBO;

	@Resource
	private TituloPagarBO tituloPagarBO;

	@Resource
	private ExpedienteBO expedienteBO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private DivergenciaBO divergenciaBO;

	@Resource
	private ListaPrecoCouroBO listaPrecoCouroBO;

	@Resource(name = "parametroVendaService")
	private ParametroVendaServer parametroVendaServer;

	@Resource
	private ClassificacaoFiscalBO classificacaoFiscalBO;

	@Resource
	private ParametroMaterialBO parametroMaterialBO;

	@Resource
	private GeralBO geralBO;

	@Resource
	private SerieNotaFiscalBO serieNotaFiscalBO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource(name = "parametroQuebraPesoDAOImpl")
	private ParametroQuebraPesoDAO parametroQuebraPesoDAO;

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;

	@Resource(name = "notaFornecedorDAO")
	private NotaFornecedorDAO notaFornecedorDAO;

	@Resource
	private OrigemPreLancamentoNotaFornecedorBuilder origemPreLancamentoNotaFornecedorBuilder;

	@Resource
	private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

	@Resource
	private BeneficiamentoService beneficiamentoService;

	@Resource
	private EstoqueBeneficiamentoIdxService estoqueBeneficiamentoIdxService;

	@Resource
	private ProcessadorDocumento processadorDocumento;

	@Resource(name = "origemPreLancamentoFacade")
	private OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	@Resource
	private ListaSeparacaoTransferenciaValidator listaSeparacaoTransferenciaValidator;

	@Resource
	private DivergenciaNotaFornecedorService divergenciaNotaFornecedorService;

	@Resource
	private ImpostoBO impostoBO;

	@Resource(name = "ImobilizadoBO")
	private ImobilizadoBO imobilizadoBO;

	@Resource
	private AtualizadorEntregaPedidoCompra atualizadorEntregaPedidoCompra;

	@Resource
	private InformacaoComplementarNotaFiscalValidator informacaoComplementarNotaFiscalValidator;

	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	private ValorContabilItemNotaFornecedorService valorContabilItemNotaFornecedorService;

	/**
	 * Loads a supplier note by id and prepares it for use. When mostrarNotaLiberadaPL is false,
	 * the note must have at least one index entry, or a BusinessRuleException is raised. When the
	 * flag is true, notes with no index entries are returned as well.
	 */
	public NotaFornecedor get(Integer id, Boolean mostrarNotaLiberadaPL)
			throws AntaraException {

		// The generic DAO inherited from BOTemplate loads the entity here, not the
		// notaFornecedorDAO field.
		NotaFornecedor result = this.dao.load(NotaFornecedor.class, id);

		// a note without index entries was keyed in by the PL system
		if (!mostrarNotaLiberadaPL
				&& (result.getNotasFornecedoresIdx() == null
				|| result.getNotasFornecedoresIdx().size() == 0)) {
			// The second argument is passed through as given. The message key is what callers and
			// message bundles match on, so renaming it means updating them too.
			throw new BusinessRuleException("NOTA_DIGITADA_PELO_SISTEMA_PL", true);
		}

		// This runs only after the PL check has passed, so a rejected note is never initialized.
		this.initializeNotaFornecedor(result);
		return result;

	}
}
