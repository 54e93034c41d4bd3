/*
 * Declares the report queries, each taking a filter and returning a list of rows; all but one take
 * ClassificacaoDiariaReportFilter.
 */
package com.belrifen.antara.classificacao.report;

import java.util.List;

public interface ClassificacaoDiariaReportDAO {

	/**
	 * ClassificacaoDiariaMailService reads each returned row's qtPecas and either its class name
	 * or its product code to group and total the chart slices.
	 */
	public List<ClassificacaoDiariaVolumeRepView> queryClassificacaoVolume(ClassificacaoDiariaReportFilter filter);

	public List<ClassificacaoDiariaReportView> queryClassificacaoDiaria(ClassificacaoDiariaReportFilter filter);
	
	/**
	 * The only query driven by ClassificacaoPeleTamanhoClasseFilter rather than the daily report
	 * filter.
	 */
	public List<ClassificacaoPeleTamanhoClasseDTO> classificacaoPeleTamanhoClasse(ClassificacaoPeleTamanhoClasseFilter filter);
	
	public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumeFornecedor(ClassificacaoDiariaReportFilter filter);
	
	public List<ClassificacaoDiariaReportDTO> getClassificacaoDTOFromFornecedor(ClassificacaoDiariaReportFilter filter);
	
	public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumePelePelePorBeneficiador(ClassificacaoDiariaReportFilter filter);
	
	public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumeMarcaFornecedorSemNotaFornecedor(ClassificacaoDiariaReportFilter filter);

	public List<ClassificacaoDiariaReportDTO> queryClassificacaoVolumePelePelePorNotaEntrada(ClassificacaoDiariaReportFilter filter);
	
	public List<ClassificacaoDiariaReportView> queryClassificacaoPorOrdemProducao(ClassificacaoDiariaReportFilter filter);
	
	/**
	 * These three queries return the same view type from the same filter, so their results can be
	 * merged into one list.
	 */
	public List<ClassificacaoPorNotaFiscalEncerramentoView> queryClassificacaoPorNotaFiscalFromEncerramentosOPs(ClassificacaoDiariaReportFilter filter);

	public List<ClassificacaoPorNotaFiscalEncerramentoView> queryClassificacaoPorNotaFiscalFromClassificacoesOPs(ClassificacaoDiariaReportFilter filter);

	public List<ClassificacaoPorNotaFiscalEncerramentoView> queryClassificacaoPorNotaFiscalFromPalletMedidora(ClassificacaoDiariaReportFilter filter);

	public List<ClassificacaoDiariaReportView> queryClassificacaoDiariaFromClassificacoesOPs(ClassificacaoDiariaReportFilter filter);

	public List<ClassificacaoDiariaReportView> queryClassificacaoDiariaFromPalletMedidora(ClassificacaoDiariaReportFilter filter);
	
}
