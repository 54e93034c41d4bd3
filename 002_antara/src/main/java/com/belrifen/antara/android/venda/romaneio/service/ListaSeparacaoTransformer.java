/*
 * Builds a new ListaSeparacao entity from a ListaSeparacaoDTO. The referenced stock operation
 * suggestion supplies one filled stock operation, and its origin and destination locations apply
 * to every item; the employee and company are looked up by their codes. Each item barcode is
 * resolved to a volume for that company. The volume's balance today at the origin location then
 * supplies the product and both quantities.
 */
package com.belrifen.antara.android.venda.romaneio.service;

import com.belrifen.antara.android.venda.romaneio.domain.ListaSeparacaoDTO;
import com.belrifen.antara.android.venda.romaneio.domain.ListaSeparacaoItemDTO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBarcodeReader;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeDTO;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.venda.romaneio.bo.ListaSeparacaoBO;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacao;
import com.belrifen.antara.venda.romaneio.domain.ListaSeparacaoItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ListaSeparacaoTransformer
{
    @Resource
    private ListaSeparacaoBO listaSeparacaoBO;

    @Resource
    private PessoaBO pessoaBO;

    @Resource
    private EmpresaBO empresaBO;

    @Resource
    private VolumeBarcodeReader barcodeReader;

    @Resource
    private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;

    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;

    public ListaSeparacao transform(ListaSeparacaoDTO listaSeparacaoDTO)
    {
        // The suggestion must exist and have a filled operation, because the result is
        // dereferenced right away; this single lookup serves the whole list, not one lookup per
        // item.
        SugestaoOperacaoEstoque sugestaoOperacaoEstoque = sugestaoOperacaoEstoqueBO.get(listaSeparacaoDTO.getIdSugestaoOperacaoEstoque());
        OperacaoEstoque operacaoEstoque = sugestaoOperacaoEstoque.getOperacaoEstoquePreenchida();

        LocalizacaoEstoque localizacaoOrigem = operacaoEstoque.getLocalizacaoOrigem();
        LocalizacaoEstoque localizacaoDestino = operacaoEstoque.getLocalizacaoDestino();

        ListaSeparacao listaSeparacao = new ListaSeparacao();
        listaSeparacao.setUsuarioStamp(listaSeparacaoDTO.getUsuarioStamp());
        listaSeparacao.setPessoa(pessoaBO.get(listaSeparacaoDTO.getCdPessoaFuncionario()));
        listaSeparacao.setEmpresa(empresaBO.get(listaSeparacaoDTO.getCdEmpresa()));
        // The emission date is today's local date, the same day used for the item balances below.
        listaSeparacao.setDtEmissao(new LocalDate());
        listaSeparacao.setDmEfetivado("N");
        listaSeparacao.setDmTipoLista("C");
        // Items are appended to this list in the same order as the DTO items.
        listaSeparacao.setListasSeparacoesItens(new ArrayList<>());

        for(ListaSeparacaoItemDTO itemDTO : listaSeparacaoDTO.getListasSeparacoesItens())
        {
            // Uses the company set above, so the company lookup must happen before this loop; a
            // barcode that resolves to no volume would fail on the next line.
            Volume volume = barcodeReader.readBarcodeVolumeTacho(itemDTO.getTxBarcodeVolume(), listaSeparacao.getEmpresa());
            // Gets the balance of this volume at the origin location as of today; its quantities
            // become the item's quantities, so the whole current balance is separated.
            SaldoVolumeDTO saldoVolume = saldoProdutoDAO.buscaQuantidadeSaldoProdutoVolume(volume.getIdVolume(), localizacaoOrigem, new LocalDate());
            Produto produto = saldoVolume.getProduto();

            ListaSeparacaoItem item = new ListaSeparacaoItem();
            item.setUsuarioStamp(listaSeparacaoDTO.getUsuarioStamp());
            item.setEmbalagem(volume.getEmbalagem());
            item.setVolume(volume);
            item.setOperacaoEstoque(operacaoEstoque);
            item.setLocalizacaoEstoqueOrigem(localizacaoOrigem);
            item.setLocalizacaoEstoqueDestino(localizacaoDestino);
            item.setQtPrincipal(saldoVolume.getQtPrincipal());
            item.setQtGerencial(saldoVolume.getQtGerencial());
            // Units come from the product found in the balance, not from the volume or its
            // packaging.
            item.setUnidadeMedida(produto.getUnidadeMedida());
            item.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
            item.setProduto(produto);
            // The back-reference links each item to its parent list, in addition to adding it to
            // the parent's collection below.
            item.setListaSeparacao(listaSeparacao);

            listaSeparacao.getListasSeparacoesItens().add(item);
        }

        return listaSeparacao;
    }
}
