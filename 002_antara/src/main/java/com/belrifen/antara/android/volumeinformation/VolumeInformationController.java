/*
 * Answers a POST request from the Android client with stock information for one scanned volume. It
 * validates the barcode and company, loads the company's economic index, resolves the barcode to a
 * volume, and runs the stock control query filtered to that volume. Each row of the query result
 * becomes one VolumeInfoDTO, enriched with production order dates and the volume's weights, and
 * all rows are returned together under the volume id. Each validation failure ends the request
 * early with an error result that carries a translated message key.
 */
package com.belrifen.antara.android.volumeinformation;

import com.belrifen.antara.android.volumeinformation.domain.VolumeInfoDTO;
import com.belrifen.antara.android.volumeinformation.domain.VolumeInfoListDTO;
import com.belrifen.antara.enums.DataFiltroEnum;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.consumo.cliente.PesoVolumeService;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepResult;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepService;
import com.belrifen.antara.materiais.estoquecouro.domain.ControleEstoqueRepView;
import com.belrifen.antara.system.request.RequestResult;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AntaraService
public class VolumeInformationController
{
    @Resource
    private ControleEstoqueRepService controleEstoqueRepService;

    @Resource
    private EmpresaBO empresaBO;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource(name = "OrdemProducaoBO")
    private OrdemProducaoBO ordemProducaoBO;

    @Resource
    private VolumeBarcodeReader barcodeReader;

    @Resource(name = "pesoVolumeServiceImpl")
    private PesoVolumeService pesoVolumeService;

    /**
     * The checks run in a fixed order, and each depends on the previous one: barcode and company
     * code present, company exists, company has an economic index, barcode resolves to a volume.
     * The first failure returns its message key, and the later lookups are skipped.
     */
    @OpenSessionInView
    @RequestMapping(value = "/volumeinformation/index", method = RequestMethod.POST, consumes = "application/json")
    // /// Recebe a requisição e faz o necessario pra gerar o JSON de retorno
    public @ResponseBody
    RequestResult getVolumesRecebimento( @RequestBody VolumeInfoDTO dto)
    {
        if(StringUtils.isBlank(dto.getVolumeBarcode()) )
        {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("VOLUME_NAO_INFORMADO").end().getResult());
        }

        if(null == dto.getCdEmpresa())
        {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("EMPRESA_NAO_INFORMADA").end().getResult());
        }

        Empresa empresa = empresaBO.get(dto.getCdEmpresa());
        if(empresa == null)
        {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("EMPRESA_NAO_EXISTE").end().getResult());
        }

        // The economic index is required because the stock query filter takes it, so a company
        // without one cannot be queried.
        IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);

        if(indiceEconomico == null)
        {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("INDICE_ECONOMICO_NAO_ENCONTRADO_PARA_EMPRESA").end().getResult());
        }

        // The barcode is read only after the company is confirmed, because the reader takes the
        // company as input.
        Volume volume = barcodeReader.readBarcodeVolumeTacho(dto.getVolumeBarcode(), empresa);

        if(volume == null)
        {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("VOLUME_NAO_ENCONTRADO").end().getResult());
        }

        ControleEstoqueRepFilter filter = createFilter(dto, empresa, indiceEconomico, volume);

        ControleEstoqueRepResult resumo = controleEstoqueRepService.consultaControleEstoque(filter);

        // A null result, a null view list and an empty view list are all treated the same way: the
        // volume has no balance today.
        if(resumo == null || resumo.getViews() == null || resumo.getViews().isEmpty())
        {
            return RequestResult.createErrorResult(I18nMessage.create().concatI18n("O_VOLUME_NAO_TEM_SALDO").end().getResult());
        }

        // The response holds one entry per view row; a result with three rows yields three
        // entries, each repeating the volume id and company.
        VolumeInfoListDTO info = new VolumeInfoListDTO();
        info.setIdVolume(volume.getIdVolume());

        for(ControleEstoqueRepView rowResumo : resumo.getViews())
        {
            VolumeInfoDTO volumeInfo = createVolumeInfoDTO(rowResumo, volume, empresa);
            info.getInfos().add(volumeInfo);
        }

        return RequestResult.createResult(info);
    }

    /**
     * Copies one stock query row into a DTO, combining the row fields with volume and company
     * data, then fills in production order dates and weights through extra lookups.
     */
    private VolumeInfoDTO createVolumeInfoDTO(ControleEstoqueRepView resumo, Volume volume, Empresa empresa)
    {
        VolumeInfoDTO dto = new VolumeInfoDTO();
        dto.setIdVolume(volume.getIdVolume());
        dto.setCdEmpresa(empresa.getCdEmpresa());
        dto.setNrVolume(volume.getNrVolume());
        dto.setNmProduto(resumo.getProdutoToFormattedString());
        // /// Quantidade principal
        dto.setQtPrincipal(resumo.getQuantidade());
        dto.setCdUnidadeMedidaQtPrincipal(resumo.getCdUnidadeMedida());
        // /// Quantidade gerencial
        dto.setQtGerencial(resumo.getQuantidadeGerencial());
        dto.setCdUnidadeMedidaQtGerencial(resumo.getCdUnidadeMedidaGerencial());
        dto.setNmArtigo(resumo.getNmArtigo());
        dto.setNmClasse(resumo.getNmClasse());
        dto.setNmTamanho(resumo.getNmTamanho());
        dto.setNmEspessura(resumo.getNmEspessura());
        dto.setNmFornecedor(resumo.getFornecedorToFormattedString());
        dto.setNrLoteExpedienteFormatted(resumo.getLoteExpedienteToFormattedString());

        // The batch entry date is optional; when present it is printed with Joda's short date-time
        // style, which follows the default locale, and otherwise the field stays unset.
        if(null != resumo.getDtEntradaEstoqueBatch())
        {
            String dtLoteExpediente = DateTimeFormat.shortDateTime().print(resumo.getDtEntradaEstoqueBatch());
            dto.setDtLoteExpedinte(dtLoteExpediente);
        }

        dto.setOrdemProducao(resumo.getOrdemProducaoToFormattedString());

        // Only rows linked to a production order trigger this lookup; the id must match an
        // existing order, since the order is dereferenced, and each of its two dates is printed in
        // short date style only when set.
        if(null != resumo.getIdOrdemProducao())
        {
            OrdemProducao op = ordemProducaoBO.get(resumo.getIdOrdemProducao());

            if(null != op.getDtEstoque())
            {
                String dtEstoque = DateTimeFormat.shortDate().print(op.getDtEstoque());
                dto.setDtEstoqueOrdemProducao(dtEstoque);
            }
            if(null != op.getDtEncerramento())
            {
                String dtEncerramento = DateTimeFormat.shortDate().print(op.getDtEncerramento());
                dto.setDtEncerramentoOrdemProducao(dtEncerramento);
            }

        }
        dto.setNrBarchFormatted(resumo.getBatchToFormattedString());
        dto.setNrNotaFornecedorExpediente(resumo.getNrNotaFornecedorExpediente());

        // Weights are looked up by volume id for each row, so a volume with several rows repeats
        // the same weight lookup once per row.
        buscaPesoVolume(volume, dto);

        return dto;
    }

    /**
     * Fills the net and gross weight from the weight view for the volume; when no view is found,
     * both weight fields stay unset and the request still succeeds.
     */
    private void buscaPesoVolume(Volume volume, VolumeInfoDTO dto)
    {
        PesoVolumeView found = this.pesoVolumeService.prepareView(volume.getIdVolume());

        if(null == found)
        {
            return;
        }

        dto.setQtPesoLiquido(found.getPesoLiquido());
        dto.setQtPesoBruto(found.getPesoBruto());
    }

    /**
     * Builds the stock query filter for a single volume, with the company and its economic index;
     * it is protected, so a subclass can change the criteria.
     */
    protected ControleEstoqueRepFilter createFilter(VolumeInfoDTO dto, Empresa empresa, IndiceEconomico indiceEconomico, Volume volume)
    {
        ControleEstoqueRepFilter filter = new ControleEstoqueRepFilter();

        filter.setVolume(volume);
        filter.setIndiceEconomico(indiceEconomico);
        filter.setEmpresa(empresa);

        // Rows are not grouped by volume, so the query may return several rows for the one volume;
        // rows are not limited to those with a deposit position, and the balance is taken for
        // today, filtering by entry date.
        filter.setAgrupaPorVolume(false);
        filter.setDtSaldo(new LocalDate());
        filter.setSomenteComPosicaoDeposito(false);
        filter.setPorQualDataFiltrar(DataFiltroEnum.DATA_ENTRADA);

        return filter;
    }
}
