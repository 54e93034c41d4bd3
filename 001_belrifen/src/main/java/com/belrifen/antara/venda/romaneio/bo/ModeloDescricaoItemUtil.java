/*
 * Builds the free-text description printed for one invoice item (ItemNotaCliente), choosing a
 * layout from the sales parameters and the client's country. concatDescricaoItem is the only
 * public entry point. It first checks whether the client's country differs from the logged
 * company's and the standard-description flag is set, then switches on
 * parametroVenda.getDmTextoItemNota to pick a builder. Builders read the item, its linked
 * production items, its order movements and an optional third-party processing movement, and join
 * names, quantities and reference numbers into one string. The four constructor-set fields are
 * shared by every builder and are not reassigned anywhere in the class.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.bo.UnidadeFederativaBO;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.venda.beneficiamento.domain.ItemBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.format.DateTimeFormat;

public class ModeloDescricaoItemUtil {

     /**
      * Used only by montaDescricaoModelo03, which reloads a volume by id to look for a thickness
      * (espessura) in its items.
      */
     private NotaClienteBO notaClienteBO;
     /**
      * Reloads the client's UnidadeFederativa by id so its country can be compared with the logged
      * company's; used by isExportacao and montaDescricaoPadrao.
      */
     private UnidadeFederativaBO unidadeFederativaBO;
     /**
      * Sales parameters: getDmUsaDescricaoPadrao enables the export layout and getDmTextoItemNota
      * selects the model, so concatDescricaoItem reads this field on every call and it must not be
      * null.
      */
     private ParametroVenda parametroVenda;
     /**
      * Company whose country is the home reference for the export test, and whose ProdutoEmpresa
      * supplies the English default text.
      */
     private Empresa empresaLogada;

     /**
      * Only stores the four collaborators; nothing is loaded or validated here, so null arguments
      * surface later when a builder dereferences them.
      */
     @Deprecated
     public ModeloDescricaoItemUtil(NotaClienteBO notaClienteBO,
               UnidadeFederativaBO unidadeFederativaBO,
               ParametroVenda parametroVenda, Empresa empresaLogada) {
          this.notaClienteBO = notaClienteBO;
          this.unidadeFederativaBO = unidadeFederativaBO;
          this.parametroVenda = parametroVenda;
          this.empresaLogada = empresaLogada;
     }

     /**
      * Returns the description for one invoice item. The export branch is tested first and, when
      * it applies, no model is consulted. A null model falls back to montaDescricaoItemDefault,
      * and an unrecognised model yields an empty string. ordemProducao is read only by the default
      * builder, and itemPedido only by builders that print order data. Example: a domestic item
      * under MODELO_03 with a processing movement and a nature flagged for third-party processing
      * gets the processing text; without the movement it gets the Modelo03 text.
      */
     public String concatDescricaoItem(ItemNotaCliente itemNota, OrdemProducao ordemProducao,
               MovimentoBeneficiamento movimentoBeneficiamento, ItemPedido itemPedido) {

          //if é exportação
          if (isExportacao(itemNota, empresaLogada) && SimNao.SIM.equals(parametroVenda.getDmUsaDescricaoPadrao())) {
               // Within exports, sample orders still get the Modelo01 text plus article and color;
               // every other export item gets the standard export text.
               if (pedidoAmostra(itemPedido)) {
                    return montaDescricaoPedidoAmostraExterno(itemNota, itemPedido);
               }
               return montaDescriacaoPadraoExportacao(itemNota);
          }

          // Without a configured model the default concatenation is used; this check also keeps
          // the switch below from unboxing a null enum, which would throw a NullPointerException.
          if (parametroVenda.getDmTextoItemNota() == null) {
               return montaDescricaoItemDefault(itemNota, ordemProducao, itemPedido);
          }

          // MODELO_01, MODELO_03 and MODELO_05 share one processing builder when
          // possuiBeneficiamento holds. MODELO_04 has its own processing variant built on the
          // Modelo02 text. MODELO_02 ignores processing entirely.
          switch (parametroVenda.getDmTextoItemNota()) {
               case MODELO_01:
                    if (possuiBeneficiamento(itemNota, movimentoBeneficiamento)) {
                         return montaDescricaoItemBeneficiamento(itemNota, movimentoBeneficiamento, itemPedido);
                    }

                    // In MODELO_01 processing is tested before the sample check, so a sample item
                    // returning from processing gets the processing text.
                    if (pedidoAmostra(itemPedido)) {
                         return montaDescricaoPedidoAmostra(itemNota, itemPedido);
                    }

                    return montaDescricaoModelo01(itemNota, itemPedido);
               case MODELO_02:
                    return montaDescricaoModelo02(itemNota);
               case MODELO_03:
                    if (possuiBeneficiamento(itemNota, movimentoBeneficiamento)) {
                         return montaDescricaoItemBeneficiamento(itemNota, movimentoBeneficiamento, itemPedido);
                    }
                    return montaDescricaoModelo03(itemNota);
               case MODELO_04:
                    if (possuiBeneficiamento(itemNota, movimentoBeneficiamento)) {
                         return montaDescricao4ItemBeneficiamento(itemNota, movimentoBeneficiamento);
                    }
                    // Without processing, MODELO_04 prints exactly the MODELO_02 text.
                    return montaDescricaoModelo02(itemNota);
               case MODELO_05:
                    if (possuiBeneficiamento(itemNota, movimentoBeneficiamento)) {
                         return montaDescricaoItemBeneficiamento(itemNota, movimentoBeneficiamento, itemPedido);
                    }
                    return montaDescModelo05(itemNota);
               default:
                    return "";
          }
     }

     /**
      * Splits sample descriptions by nature of operation: an export CFOP reuses the external
      * layout and anything else gets the internal one. The item must have an ItemNatureza with a
      * NaturezaOperacao, because both are read without checks.
      */
     private String montaDescricaoPedidoAmostra(ItemNotaCliente itemNota, ItemPedido itemPedido) {
          if (itemNota.getItemNatureza().getNaturezaOperacao().isCFOPExportacao())
               return montaDescricaoPedidoAmostraExterno(itemNota, itemPedido);
          return montaDescricaoPedidoAmostraInterno(itemNota, itemPedido);
     }

     /**
      * External sample text is the full Modelo01 text, including its order references, followed by
      * the article and color taken from the first linked production order.
      */
     private String montaDescricaoPedidoAmostraExterno(ItemNotaCliente itemNota, ItemPedido itemPedido) {
          StringBuilder builder = new StringBuilder();
          builder.append(montaDescricaoModelo01(itemNota, itemPedido));
          builder.append(montaDescricaoArtigoCorOp(itemNota));
          return builder.toString();
     }

     /**
      * Internal sample text is a fixed label, then article and color from the production order,
      * then the quantity with its unit in parentheses, then the order, purchase-order and model
      * references.
      */
     private String montaDescricaoPedidoAmostraInterno(ItemNotaCliente itemNota, ItemPedido itemPedido) {
          StringBuilder builder = new StringBuilder();
          builder.append("COURO AMOSTRA");
          builder.append(montaDescricaoArtigoCorOp(itemNota));

          // The quantity is printed only when both the quantity and its unit exist, using the
          // unit's own number format.
          if (itemNota.getQtItemGer() != null && itemNota.getUnidadeMedidaGer() != null) {
               builder.append(" (");
               builder.append(itemNota.getUnidadeMedidaGer().getNumberFormat().format(itemNota.getQtItemGer().doubleValue()));
               builder.append(" ");
               builder.append(itemNota.getUnidadeMedidaGer().getCdUnidadeMedida());
               builder.append(") ");
          }

          builder.append(criaDescricaoPedOrdemCompraModeloPedido(itemNota, itemPedido));
          return builder.toString();
     }

     /**
      * Reads only the first linked production item, and its batch must be an OrdemProducaoBatch to
      * reach the production order; otherwise nothing is appended. Each present part is wrapped as
      * ' (name)', so an order with article ART and color COR yields ' (ART) (COR)'. An empty or
      * null list yields an empty string.
      */
     private String montaDescricaoArtigoCorOp(ItemNotaCliente itemNota) {
          StringBuilder builder = new StringBuilder();
          if (CollectionsUtil.isNotEmpty(itemNota.getItensNotasOrdensProducoes())) {
               ItemNotaOrdemProducao itemNotaOrdemProducao = itemNota.getItensNotasOrdensProducoes().get(0);
               Batch batch = itemNotaOrdemProducao.getBatch();
               // A batch of any other subclass gives no production order, so article and color are
               // both skipped.
               OrdemProducao ordemProducao = batch != null && batch instanceof OrdemProducaoBatch ? ((OrdemProducaoBatch) batch).getOrdemProducao() : null;
               if (ordemProducao != null && ordemProducao.getArtigo() != null) {
                    builder.append(" (").append(ordemProducao.getArtigo().getNmDetalheEmpresa()).append(")");
               }
               if (ordemProducao != null && ordemProducao.getCor() != null) {
                    builder.append(" (").append(ordemProducao.getCor().getNmDetalheEmpresa()).append(")");
               }
          }
          return builder.toString();
     }

     /**
      * True only when an order item and its order exist and the order's type is flagged SimNao.SIM
      * for samples. The order must carry a type, because getTipoPedido is read directly.
      */
     private boolean pedidoAmostra(ItemPedido itemPedido) {
          return itemPedido != null && itemPedido.getPedido() != null && SimNao.SIM.equals(itemPedido.getPedido().getTipoPedido().getDmTipoPedidoAmostra());
     }

     /**
      * Chooses the export text by the issuing company's client code: one code from
      * ClienteSHConstants gets the fixed leather wording, and every other company gets the
      * product's English default text. Integer.equals makes a null client code fall to the second
      * case.
      */
     private String montaDescriacaoPadraoExportacao(ItemNotaCliente itemNota) {
          String result = "";

          if (Integer.valueOf(ClienteSHConstants.CD_ABUHLER).equals(itemNota.getNotaCliente().getEmpresa().getCdClienteSh())) {
               result = montaDescriacaoExportacaoModelo1(itemNota);
          } else {
               result = montaDescricaoPadrao(itemNota);
          }

          return result;
     }

     /**
      * Builds a fixed leather wording followed by the product name and the quantity with unit,
      * returning an empty string when the item, product, quantity or unit is missing. replaceFirst
      * treats "PP" as a regular expression and removes only its first occurrence, so "LOTE PP
      * AZUL" becomes "LOTE  AZUL".
      */
     private String montaDescriacaoExportacaoModelo1(ItemNotaCliente itemNota) {
          StringBuilder builder = new StringBuilder();

          if (itemNota != null && itemNota.getProduto() != null
                    && itemNota.getQtItemGer() != null && itemNota.getUnidadeMedidaGer() != null) {
               UnidadeMedida unidadeMedidaGer = itemNota.getUnidadeMedidaGer();

               builder.append("Couro bovino dividido com a flor, com pigmento e acabamento final, sendo: ");
               builder.append(itemNota.getProduto().getNmProduto().replaceFirst("PP", ""));
               builder.append(" (").append(unidadeMedidaGer.getNumberFormat().format(itemNota.getQtItemGer()))
                         .append(" ").append(itemNota.getUnidadeMedidaGer().getCdUnidadeMedida()).append(")");
          }

          return builder.toString();
     }

     /**
      * Walks item, invoice, client, city and state, returning false as soon as a link is null or
      * the state has no country. The state is then reloaded through unidadeFederativaBO and its
      * country code compared with the logged company's; a different code means export. The
      * parameter shadows the field of the same name, and concatDescricaoItem passes that field's
      * value.
      */
     private boolean isExportacao(ItemNotaCliente itemNota, Empresa empresaLogada) {
          if (itemNota != null) {
               NotaCliente notaCliente = itemNota.getNotaCliente();
               if (notaCliente != null) {
                    Pessoa cliente = notaCliente.getPessoa();

                    if (cliente != null) {
                         Cidade cidade = cliente.getCidade();

                         if (cidade != null) {
                              UnidadeFederativa unidadeFederativa = cidade.getUnidadeFederativa();
                              if (unidadeFederativa != null) {
                                   if (unidadeFederativa != null && unidadeFederativa.getPais() != null) {
                                        // The reloaded state, not the one attached to the city,
                                        // supplies the country used in the comparison.
                                        UnidadeFederativa uf = unidadeFederativaBO.get(unidadeFederativa.getIdUnidadeFederativa());

                                        // equals is called on the reloaded state's country code,
                                        // so that state must have a country, and the logged
                                        // company must have a city, state and country.
                                        if (!uf.getPais().getCdPais().equals(empresaLogada.getCidade().getUnidadeFederativa().getPais().getCdPais())) {
                                             return true;
                                        }
                                   }
                              }

                         }
                    }
               }
          }
          return false;
     }

     /**
      * Repeats the country comparison without null checks on the client, city and state, so it
      * relies on being reached only from the export branch after isExportacao succeeded. It
      * returns the company-specific English text, or the product name when that text is missing.
      * It returns an empty string for a home-country client, or when the product has no
      * ProdutoEmpresa for the logged company.
      */
     private String montaDescricaoPadrao(ItemNotaCliente itemNota) {
          UnidadeFederativa unidadeFederativa = itemNota.getNotaCliente().getPessoa().getCidade().getUnidadeFederativa();
          UnidadeFederativa uf = unidadeFederativaBO.get(unidadeFederativa.getIdUnidadeFederativa());

          if (!uf.getPais().getCdPais().equals(empresaLogada.getCidade().getUnidadeFederativa().getPais().getCdPais())
                    && itemNota.getProduto() != null && itemNota.getProduto().getProdutoEmpresa(empresaLogada) != null) {
               String txDescricaoPadraoEn = itemNota.getProduto().getProdutoEmpresa(empresaLogada).getTxDescricaoPadraoEn();

               // StringUtils.isEmpty treats null and "" alike, so both fall back to the product
               // name.
               if (StringUtils.isEmpty(txDescricaoPadraoEn)) {
                    return itemNota.getProduto().getNmProduto();
               }

               return txDescricaoPadraoEn;
          }

          return "";
     }

     /**
      * Concatenates fields with no separator between most of them: production order number,
      * company letter and year letter, optional product name, class, size, article, color, then
      * '(qty unit) ' and a purchase-order reference. Example: order 123 with letters A and B,
      * class X and article Y gives '123ABXY' before the quantity.
      */
     private String montaDescricaoItemDefault(ItemNotaCliente itemNotaCliente, OrdemProducao ordemProducao, ItemPedido itemPedido) {
          StringBuilder concat = new StringBuilder();

          // The production-order prefix is skipped for one client code from ClienteSHConstants;
          // Integer.equals makes a null client code count as different, so the prefix is then
          // printed.
          if (ordemProducao != null && !Integer.valueOf(ClienteSHConstants.CD_TOURO).equals(itemNotaCliente.getNotaCliente().getEmpresa().getCdClienteSh())) {
               concat.append(ordemProducao.getNrOrdemProducao() +
                         ordemProducao.getEmpresa().getCdLetraEmpresa() +
                         ordemProducao.getLetraAno().getTxLetraAno());
          }

          // só imprimir nmProduto se o cliente SH for 54 ou 24
          if (itemNotaCliente.getProduto() != null
                    && (ClienteSHConstants.CD_LEFARC == itemNotaCliente.getNotaCliente().getEmpresa()
                    .getCdClienteSh() || ClienteSHConstants.CD_CAMPELO == itemNotaCliente
                    .getNotaCliente().getEmpresa()
                    .getCdClienteSh())) {
               concat.append(itemNotaCliente.getProduto().getNmProduto());
          }

          if (itemNotaCliente.getClasse() != null) {
               concat.append(itemNotaCliente.getClasse().getNmDetalheEmpresa());
          }
          if (itemNotaCliente.getTamanho() != null) {
               concat.append(itemNotaCliente.getTamanho()
                         .getCdDetalheCaracteristica());
          }
          if (itemNotaCliente.getArtigo() != null) {
               concat.append(itemNotaCliente.getArtigo().getNmDetalheEmpresa());
          }
          if (itemNotaCliente.getCor() != null) {
               concat.append(itemNotaCliente.getCor().getNmDetalheEmpresa());
          }
          if (itemNotaCliente.getQtItemGer() != null
                    && itemNotaCliente.getUnidadeMedidaGer() != null) {
               concat.append(
                         "(").append(itemNotaCliente.getUnidadeMedidaGer()
                         .getNumberFormat()
                         .format(itemNotaCliente.getQtItemGer()
                                   .doubleValue()))
                         .append(" ")
                         .append(itemNotaCliente
                                   .getUnidadeMedidaGer()
                                   .getCdUnidadeMedida())
                         .append(") ");
          }


          // The purchase-order reference is added for only one client code, and only when an order
          // item was passed and its client order number is neither null nor empty.
          if (itemPedido != null
                    && ClienteSHConstants.CD_LEFARC == itemNotaCliente.getNotaCliente().getEmpresa().getCdClienteSh()
                    && StringUtils.isNotEmpty(itemPedido.getNrPedidoCliente())) {
               concat.append(" OC.: ").append(itemPedido.getNrPedidoCliente());
          }

          return concat.toString();
     }

     /**
      * Processing applies only when the item's nature has getDmBenefTerceiro equal to the literal
      * "S" and a processing movement was supplied. A null nature gives false before the flag is
      * read.
      */
     private boolean possuiBeneficiamento(ItemNotaCliente itemNota,
               MovimentoBeneficiamento movimentoBeneficiamente) {
          return itemNota.getItemNatureza() != null
                    && "S".equals(itemNota.getItemNatureza().getDmBenefTerceiro())
                    && movimentoBeneficiamente != null;
     }

     /**
      * Builds the return-from-processing text: product name, a return note chosen by comparing
      * balances, the invoice quantity, origin data when the origin party is not the invoice
      * client, and a purchase-order reference. When the movement has no ItemBeneficiamento or no
      * moved quantity, nothing is appended and the result is an empty string.
      */
     private String montaDescricaoItemBeneficiamento(
               ItemNotaCliente itemNotaCliente,
               MovimentoBeneficiamento movimentoBeneficiamento, ItemPedido itemPedido) {
          String concat = "";
          ItemBeneficiamento itemBeneficiamento = movimentoBeneficiamento.getItemBeneficiamento();

          if (itemBeneficiamento != null && movimentoBeneficiamento.getQtMovimentoGer() != null) {

               concat += itemBeneficiamento.getNmProduto();

               // A remaining balance above the moved quantity means a partial return, e.g. balance
               // 100 and movement 40. When the two are equal the movement clears the balance: if
               // the balance also equals the original processed quantity (100, 100, 100) it is a
               // total return, otherwise (balance 40 left after an earlier 60) it returns the
               // leftover balance. A movement larger than the balance adds no note.
               if (itemBeneficiamento.getQtSaldoGer() > movimentoBeneficiamento.getQtMovimentoGer()) {
                    concat += " - Dev. Parcial S/NF: "
                              + itemBeneficiamento.getBeneficiamento().getNrNotaFiscal()
                              + " - "
                              + DateTimeFormat.shortDate().print(
                              itemBeneficiamento.getBeneficiamento().getDtBeneficiamento());
               } else if (itemBeneficiamento.getQtSaldoGer()
                         .doubleValue() == movimentoBeneficiamento
                         .getQtMovimentoGer().doubleValue()) {
                    if (itemBeneficiamento.getQtSaldoGer().doubleValue() == itemBeneficiamento
                              .getQtBeneficiamentoGer().doubleValue()) {
                         concat += " - Dev. Total S/NF: "
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getNrNotaFiscal()
                                   + " - "
                                   + DateTimeFormat.shortDate()
                                   .print(itemBeneficiamento
                                   .getBeneficiamento()
                                   .getDtBeneficiamento());
                    } else {
                         concat += " - Dev. Saldo S/NF: "
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getNrNotaFiscal()
                                   + " - "
                                   + DateTimeFormat.shortDate()
                                   .print(itemBeneficiamento
                                   .getBeneficiamento()
                                   .getDtBeneficiamento());
                    }
               }

               // The invoice item's quantity, not the moved quantity, is what appears in
               // parentheses.
               if (itemNotaCliente.getQtItemGer() != null
                         && itemNotaCliente.getUnidadeMedidaGer() != null) {
                    concat += " ("
                              + itemNotaCliente
                              .getUnidadeMedidaGer()
                              .getNumberFormat()
                              .format(itemNotaCliente.getQtItemGer()
                                        .doubleValue())
                              + " "
                              + itemNotaCliente.getUnidadeMedidaGer()
                              .getCdUnidadeMedida() + ") ";
               }

               // Origin data is printed only when the processing origin party differs from the
               // invoice's client, compared by their cdPessoa values.
               if (itemBeneficiamento.getBeneficiamento().getPessoaProcedencia() != null
                         && itemBeneficiamento.getBeneficiamento()
                         .getPessoaProcedencia().getCdPessoa()
                         .intValue() != itemNotaCliente.getNotaCliente()
                         .getPessoa().getCdPessoa().intValue()) {
                    concat += " MERC.ORIG.DE "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia().getNmRazaoSocial()
                              + " CNPJ: "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia()
                              .getDmCnpjCpfFormatado()
                              + " I.E.: "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia()
                              .getNrInscricaoEstadual()
                              + " "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia().getCidade()
                              .getNmCidade();
                    // For one client code only the state code follows the city. For all other
                    // codes the state name is printed, followed by a reference to the processing
                    // invoice number and date.
                    if (itemNotaCliente.getNotaCliente().getEmpresa().getCdClienteSh() == ClienteSHConstants.CD_MATS) {
                         concat += " "
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getPessoaProcedencia().getCidade()
                                   .getUnidadeFederativa()
                                   .getCdUnidadeFederativa();
                    } else {
                         concat += " "
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getPessoaProcedencia().getCidade()
                                   .getUnidadeFederativa()
                                   .getNmUnidadeFederativa()
                                   + " REF N.FISC. N."
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getNrNotaFiscal()
                                   + " DE "
                                   + DateTimeFormat.shortDate().print(
                                   itemBeneficiamento.getBeneficiamento().getDtBeneficiamento());
                    }

               }

               // Same purchase-order rule as the default layout, but here trim also makes a number
               // made only of spaces count as empty.
               if (itemPedido != null && ClienteSHConstants.CD_LEFARC == itemNotaCliente.getNotaCliente().getEmpresa().getCdClienteSh()
                         && itemPedido.getNrPedidoCliente() != null && !"".equals(itemPedido.getNrPedidoCliente().trim())) {
                    concat += " OC.: " + itemPedido.getNrPedidoCliente();
               }


          }
          return concat;
     }

     /**
      * Joins product name, article and color, each followed by a space, then '(qty unit) ' using
      * the unit's number format, then the order references. A null item yields an empty string.
      * Example: product P and color C with a quantity in M2 give 'P C (qty M2) ' followed by the
      * reference text.
      */
     private String montaDescricaoModelo01(ItemNotaCliente itemNotaCliente, ItemPedido itemPedido) {
          String concat = "";

          if (itemNotaCliente == null) {
               return concat;
          }

          if (itemNotaCliente.getProduto() != null) {
               concat = concat + itemNotaCliente.getProduto().getNmProduto()
                         + " ";
          }
          if (itemNotaCliente.getArtigo() != null) {
               concat = concat + itemNotaCliente.getArtigo().getNmDetalheEmpresa()
                         + " ";
          }
          if (itemNotaCliente.getCor() != null) {
               concat = concat + itemNotaCliente.getCor().getNmDetalheEmpresa()
                         + " ";
          }

          if (itemNotaCliente.getQtItemGer() != null
                    && itemNotaCliente.getUnidadeMedidaGer() != null) {
               concat = concat
                         + "("
                         + itemNotaCliente
                         .getUnidadeMedidaGer()
                         .getNumberFormat()
                         .format(itemNotaCliente.getQtItemGer()
                                   .doubleValue())
                         + " "
                         + itemNotaCliente.getUnidadeMedidaGer()
                         .getCdUnidadeMedida() + ") ";
          }

          concat += criaDescricaoPedOrdemCompraModeloPedido(itemNotaCliente, itemPedido);

          return concat;
     }

     /**
      * Builds three parts in fixed order. First come the distinct order numbers from all
      * movements, each as 'PED.: n' with no separator and in HashSet order, so orders 7, 7 and 9
      * give 'PED.: 7PED.: 9' in either order. Second comes one ' OC.: ' entry per movement,
      * repeating for movements of the same order, and a null client number prints as "null". Third
      * comes the model text from the itemPedido argument. Movements without an ItemPedido are
      * skipped.
      */
     private String criaDescricaoPedOrdemCompraModeloPedido(ItemNotaCliente itemNotaCliente, ItemPedido itemPedido) {
          StringBuilder builder = new StringBuilder();
          // lista do número do pedido
          if (itemNotaCliente.getMovimentosPedidos() != null
                    && itemNotaCliente.getMovimentosPedidos().size() > 0) {
               Set<Integer> conjuntoDeNrPedidos = new HashSet<>();
               for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
                    if (movimentoPedido.getItemPedido() != null) {
                         conjuntoDeNrPedidos.add(movimentoPedido.getItemPedido().getPedido().getNrPedido());
                    }
               }

               for (Integer nrPedido : conjuntoDeNrPedidos) {
                    builder.append("PED.: " + nrPedido.toString());
               }
          }

          // lista o ordem de compra
          if (itemNotaCliente.getMovimentosPedidos() != null
                    && itemNotaCliente.getMovimentosPedidos().size() > 0) {
               Set<Integer> conjuntoDeNrPedidos = new HashSet<>();
               for (MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()) {
                    if (movimentoPedido.getItemPedido() != null) {
                         conjuntoDeNrPedidos.add(movimentoPedido.getItemPedido().getPedido().getNrPedido());
                         builder.append(" OC.: " + movimentoPedido.getItemPedido().getNrPedidoCliente());
                    }
               }
          }

          // The model suffix comes from the single itemPedido argument, not from the movements,
          // and is added only when the movement list is not null.
          if (itemNotaCliente.getMovimentosPedidos() != null && itemPedido != null && itemPedido.getTxModeloCliente() != null) {
               builder.append(" MOD." + itemPedido.getTxModeloCliente());
          }

          return builder.toString();
     }

     /**
      * Builds 'name(qty unit) ' followed by one 'PED.nr/type/seq[, OC.client] ' token for each
      * distinct combination. The quantity is truncated to an int and printed as a double, so 12.7
      * becomes '12.0', and a null quantity prints '0.0'. Example: COURO, 12.7 M2, order 50, type
      * 2, item 1, client order X9 gives 'COURO(12.0 M2) PED.50/2/1, OC.X9 '. Every movement must
      * have an ItemPedido with an order and order type.
      */
     private String montaDescricaoModelo02(ItemNotaCliente itemNota) {
          HashSet<String> hashSetPedidos = new HashSet<>();

          String nmProd = itemNota.getProduto() != null ? itemNota.getProduto().getNmProduto() : "";
          String cdUnme = itemNota.getUnidadeMedidaGer() != null
                    ? itemNota.getUnidadeMedidaGer().getCdUnidadeMedida()
                    : "";
          Double qtItem = itemNota.getQtItemGer() == null ? 0.0 : (double) itemNota.getQtItemGer().intValue();

          if (itemNota.getMovimentosPedidos() != null
                    && itemNota.getMovimentosPedidos().size() > 0) {
               for (MovimentoPedido movPedido : itemNota.getMovimentosPedidos()) {
                    ItemPedido itemPedido = movPedido.getItemPedido();
                    Integer nrPed = itemPedido.getPedido().getNrPedido();
                    Integer tipoPed = itemPedido.getPedido().getTipoPedido().getIdTipoPedido();
                    Integer seqPed = itemPedido.getSqItemPedido();
                    String nrPedClt = itemPedido.getNrPedidoCliente() != null
                              ? ", OC." + itemPedido.getNrPedidoCliente() : "";
                    hashSetPedidos.add("PED." + nrPed + "/" + tipoPed + "/" + seqPed + nrPedClt + " ");
               }
          }

          StringBuilder builder = new StringBuilder();
          // Tokens are appended in the HashSet's iteration order, which is not the movement order,
          // and exact duplicates have already been dropped.
          for (Object strPedido : hashSetPedidos.toArray()) {
               builder.append(strPedido);
          }
          return nmProd + "(" + qtItem + " " + cdUnme + ") " + builder.toString();
     }

     /**
      * Branches on the nature-of-operation code. Above 6999 it lists article, base animal, a fixed
      * tanning text, thickness and selection class. With no product and a code from 5000 to 6999
      * it lists article, animal, thickness and class. Any other case with a product gives the
      * product name. A null nature, or a null product with a code below 5000, gives an empty
      * string. Example: code 7101 with article A and class 1 gives 'A ' plus the fixed text, then
      * 'SELECAO 1 '.
      */
     private String montaDescricaoModelo03(ItemNotaCliente itemNotaCliente) {
          String concat = "";

          if (itemNotaCliente.getItemNatureza() == null) {
               // sem natureza de operação não há descrição
          } else if (itemNotaCliente != null
                    && itemNotaCliente.getItemNatureza() != null
                    && itemNotaCliente.getItemNatureza()
                    .getNaturezaOperacao()
                    .getCdNaturezaOperacao().intValue() > 6999) {

               if (itemNotaCliente.getArtigo() != null) {
                    concat = concat
                              + itemNotaCliente.getArtigo().getNmDetalheEmpresa()
                              + " ";
               }
               if (itemNotaCliente.getAnimalBase() != null) {
                    concat = concat
                              + itemNotaCliente.getAnimalBase().getNmDetalheEmpresa()
                              + " ";
               }

               // The fixed text ends with a comma and no space, so a following thickness reads
               // 'M2,ESPESSURA X '.
               concat = concat
                         + "CURT. AO CROMO, UMIDO, PLENA FLOR, INTEIRO, C/SUPERFICIE SUP. A 2,6 M2,";

               ItemNotaOrdemProducao itemNotaOrdemProducao;
               // Thickness comes from the first linked production item. When that item has none,
               // the volume's items are scanned, and the first item with a thickness is used
               // before the loop breaks.
               if (itemNotaCliente.getItensNotasOrdensProducoes() != null) {
                    Iterator itensIterator = itemNotaCliente.getItensNotasOrdensProducoes().iterator();

                    if (itensIterator.hasNext()) {
                         itemNotaOrdemProducao = (ItemNotaOrdemProducao) itensIterator
                                   .next();
                         if (itemNotaOrdemProducao.getEspessura() != null) {
                              concat = concat
                                        + "ESPESSURA "
                                        + itemNotaOrdemProducao
                                        .getEspessura()
                                        .getNmDetalheEmpresa()
                                        + " ";
                         } else if (itemNotaOrdemProducao.getVolume() != null) {
                              // This branch scans the volume as it is already loaded on the
                              // production item.
                              Iterator volumeItensIterator = itemNotaOrdemProducao.getVolume()
                                        .getVolumesItens().iterator();

                              while (volumeItensIterator.hasNext()) {
                                   VolumeItem volumeItem = (VolumeItem) volumeItensIterator
                                             .next();
                                   if (volumeItem.getEspessura() != null) {
                                        concat = concat
                                                  + "ESPESSURA "
                                                  + volumeItem.getEspessura()
                                                  .getNmDetalheEmpresa()
                                                  + " ";
                                        break;
                                   }
                              }
                         }
                    }
               }

               if (itemNotaCliente.getClasse() != null) {
                    concat = concat
                              + "SELECAO "
                              + itemNotaCliente.getClasse().getNmDetalheEmpresa()
                              + " ";
               }
          } else if (itemNotaCliente != null
                    && itemNotaCliente.getItemNatureza() != null
                    && itemNotaCliente.getProduto() == null) {
               // Codes from 5000 to 6999 inclusive get the detailed text. Any other code with a
               // null product falls through and leaves the description empty.
               if (itemNotaCliente.getItemNatureza().getNaturezaOperacao()
                         .getCdNaturezaOperacao().intValue() >= 5000
                         && itemNotaCliente.getItemNatureza()
                         .getNaturezaOperacao().getCdNaturezaOperacao()
                         .intValue() <= 6999) {
                    if (itemNotaCliente.getArtigo() != null) {
                         concat = concat
                                   + itemNotaCliente.getArtigo()
                                   .getNmDetalheEmpresa() + " ";
                    }
                    if (itemNotaCliente.getAnimalBase() != null) {
                         concat = concat
                                   + itemNotaCliente.getAnimalBase()
                                   .getNmDetalheEmpresa() + " ";
                    }

                    if (itemNotaCliente.getItensNotasOrdensProducoes() != null) {
                         Iterator itensIterator = itemNotaCliente.getItensNotasOrdensProducoes()
                                   .iterator();

                         if (itensIterator.hasNext()) {
                              ItemNotaOrdemProducao itemNotaOrdemProducao = (ItemNotaOrdemProducao) itensIterator
                                        .next();

                              if (itemNotaOrdemProducao.getEspessura() != null) {
                                   concat = concat
                                             + "ESPESSURA "
                                             + itemNotaOrdemProducao
                                             .getEspessura()
                                             .getNmDetalheEmpresa() + " ";
                              } else {
                                   if (itemNotaOrdemProducao.getVolume() != null) {
                                        // Here the volume is fetched again through notaClienteBO
                                        // by id before its items are scanned, unlike the branch
                                        // for codes above 6999. The returned volume is used
                                        // without a null check.
                                        Volume volume = this.notaClienteBO.pesquisaEspessuraVolume(
                                                  itemNotaOrdemProducao.getVolume().getIdVolume());
                                        Iterator volumeItensIterator = volume.getVolumesItens()
                                                  .iterator();

                                        while (volumeItensIterator.hasNext()) {
                                             VolumeItem volumeItem = (VolumeItem) volumeItensIterator
                                                       .next();
                                             if (volumeItem.getEspessura() != null) {
                                                  concat = concat
                                                            + "ESPESSURA "
                                                            + volumeItem.getEspessura()
                                                            .getNmDetalheEmpresa()
                                                            + " ";
                                                  break;
                                             }
                                        }
                                   }
                              }
                         }
                    }

                    if (itemNotaCliente.getClasse() != null) {
                         concat = concat
                                   + itemNotaCliente.getClasse()
                                   .getNmDetalheEmpresa() + " ";
                    }
               }
          } else {
               // Reached only when the nature exists, the code is at most 6999 and the product is
               // set, so getProduto is not null here.
               concat = concat + itemNotaCliente.getProduto().getNmProduto();
          }
          return concat;
     }

     /**
      * Builds the MODELO_04 processing text: the Modelo02 text, then the processing invoice number
      * and date, then origin data when the origin party is not the invoice client. The date is
      * converted to java.util.Date and printed in the default locale's short style. The origin
      * suffix prints the same date again through Joda's shortDate. A movement without an
      * ItemBeneficiamento leaves only the Modelo02 text.
      */
     private String montaDescricao4ItemBeneficiamento(ItemNotaCliente itemNota,
               MovimentoBeneficiamento movimentoBeneficiamente) {
          StringBuilder txItem = new StringBuilder();

          txItem.append(montaDescricaoModelo02(itemNota));

          ItemBeneficiamento itemBeneficiamento = movimentoBeneficiamente.getItemBeneficiamento();

          if (itemBeneficiamento != null) {
               txItem.append(" S/ NOTA FISCAL N.");
               txItem.append(movimentoBeneficiamente.getItemBeneficiamento().getBeneficiamento().getNrNotaFiscal());

               Date dtBeneficiamento = DateUtils.convertLocalDateToDate(movimentoBeneficiamente
                         .getItemBeneficiamento().getBeneficiamento().getDtBeneficiamento());
               txItem.append(" DE ").append(SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT).format(dtBeneficiamento));

               if (itemBeneficiamento.getBeneficiamento().getPessoaProcedencia() != null
                         && itemBeneficiamento.getBeneficiamento().getPessoaProcedencia().getCdPessoa().intValue() != itemNota.getNotaCliente().getPessoa().getCdPessoa().intValue()) {
                    txItem.append(" MERC.ORIG.DE "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia().getNmRazaoSocial()
                              + " CNPJ: "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia()
                              .getDmCnpjCpfFormatado()
                              + " I.E.: "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia()
                              .getNrInscricaoEstadual()
                              + " "
                              + itemBeneficiamento.getBeneficiamento()
                              .getPessoaProcedencia().getCidade()
                              .getNmCidade());
                    // Same client-code rule as the other processing builder: the state code for
                    // one client, and the state name plus an invoice reference for all others.
                    if (itemNota.getNotaCliente().getEmpresa().getCdClienteSh() == ClienteSHConstants.CD_MATS) {
                         txItem.append(" "
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getPessoaProcedencia().getCidade()
                                   .getUnidadeFederativa()
                                   .getCdUnidadeFederativa());
                    } else {
                         txItem.append(" "
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getPessoaProcedencia().getCidade()
                                   .getUnidadeFederativa()
                                   .getNmUnidadeFederativa()
                                   + " REF N.FISC. N."
                                   + itemBeneficiamento.getBeneficiamento()
                                   .getNrNotaFiscal()
                                   + " DE "
                                   + DateTimeFormat.shortDate().print(itemBeneficiamento.getBeneficiamento().getDtBeneficiamento()));
                    }
               }
          }
          return txItem.toString();
     }

     /**
      * Picks one of four shapes by which lists are non-empty. With both production items and order
      * movements it prints 'ART-COR (qty UN)', then the OP numbers and the OC numbers. With only
      * production items it prints the same without OCs. With only movements it prints the invoice
      * item's article, color and quantity plus OCs. With neither it prints the product name, or an
      * empty string. Example: A, B, quantity 10.0, M2, order 55, client order X gives 'A-B (10.0
      * M2)OP:55 OC:X'.
      */
     private String montaDescModelo05(ItemNotaCliente itemNotaCliente) {
          String txItem = "";

          if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasOrdensProducoes())
                    && CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {
               ItemNotaOrdemProducao itemNotaOrdemProducao = itemNotaCliente.getItensNotasOrdensProducoes().get(0);
               // The production order supplies article, color and principal quantity only when the
               // first item's batch type is ORDEM_PRODUCAO; the cast assumes such a batch is an
               // OrdemProducaoBatch. Otherwise the invoice item's own article, color and quantity
               // are used.
               if (itemNotaOrdemProducao != null && itemNotaOrdemProducao.getBatch() != null
                         && itemNotaOrdemProducao.getBatch().getType() == BatchType.ORDEM_PRODUCAO) {
                    OrdemProducao ordemProducao = ((OrdemProducaoBatch) itemNotaOrdemProducao.getBatch()).getOrdemProducao();
                    txItem += ordemProducao.getArtigo() != null ? ordemProducao.getArtigo().getNmDetalheEmpresa() + "-" : "";
                    txItem += ordemProducao.getCor() != null ? ordemProducao.getCor().getNmDetalheEmpresa() + " (" : "";
                    txItem += itemNotaOrdemProducao.getQtPrincipal();
               } else {
                    txItem += itemNotaCliente.getArtigo() != null ? itemNotaCliente.getArtigo().getNmDetalheEmpresa() + "-" : "";
                    txItem += itemNotaCliente.getCor() != null ? itemNotaCliente.getCor().getNmDetalheEmpresa() + " (" : "";
                    txItem += itemNotaCliente.getQtItemGer();
               }
               // The unit and closing parenthesis always come from the invoice item, even when the
               // quantity came from the production item.
               if (itemNotaCliente.getUnidadeMedidaGer() != null) {
                    txItem += " " + itemNotaCliente.getUnidadeMedidaGer().getCdUnidadeMedida() + ")";
               }

               txItem += opsToString(itemNotaCliente.getItensNotasOrdensProducoes());

               txItem += ocsToString(itemNotaCliente.getMovimentosPedidos());

          } else if (CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasOrdensProducoes())) {
               // When the first batch is not a production-order batch, this shape prints no
               // article, color or quantity, only the unit and the OP list.
               ItemNotaOrdemProducao itemNotaOrdemProducao = itemNotaCliente.getItensNotasOrdensProducoes().get(0);
               if (itemNotaOrdemProducao != null && itemNotaOrdemProducao.getBatch() != null
                         && itemNotaOrdemProducao.getBatch().getType() == BatchType.ORDEM_PRODUCAO) {
                    OrdemProducao ordemProducao = ((OrdemProducaoBatch) itemNotaOrdemProducao.getBatch()).getOrdemProducao();
                    txItem += ordemProducao.getArtigo() != null ? ordemProducao.getArtigo().getNmDetalheEmpresa() + "-" : "";
                    txItem += ordemProducao.getCor() != null ? ordemProducao.getCor().getNmDetalheEmpresa() + " (" : "";
                    txItem += itemNotaOrdemProducao.getQtPrincipal();
               }
               if (itemNotaCliente.getUnidadeMedidaGer() != null) {
                    txItem += " " + itemNotaCliente.getUnidadeMedidaGer().getCdUnidadeMedida() + ")";
               }

               txItem += opsToString(itemNotaCliente.getItensNotasOrdensProducoes());

          } else if (CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosPedidos())) {
               txItem += itemNotaCliente.getArtigo() != null ? itemNotaCliente.getArtigo().getNmDetalheEmpresa() + "-" : "";
               txItem += itemNotaCliente.getCor() != null ? itemNotaCliente.getCor().getNmDetalheEmpresa() + " (" : "";
               txItem += itemNotaCliente.getQtItemGer();

               if (itemNotaCliente.getUnidadeMedidaGer() != null) {
                    txItem += " " + itemNotaCliente.getUnidadeMedidaGer().getCdUnidadeMedida() + ")";
               }

               txItem += ocsToString(itemNotaCliente.getMovimentosPedidos());
          } else {
               txItem += itemNotaCliente.getProduto() == null ? "" : itemNotaCliente.getProduto().getNmProduto();
          }
          return txItem;
     }

     /**
      * Requires a non-empty list. Returns ' OC:' with the first movement's client order number,
      * then ',number' for each later movement, e.g. ' OC:A1,B2'. Only the first movement's
      * ItemPedido is checked; when it is null the result is empty.
      */
     private String ocsToString(List<MovimentoPedido> movimentosPedidos) {
          if (movimentosPedidos.get(0).getItemPedido() == null) {
               return "";
          }

          String ocs = " OC:" + movimentosPedidos.get(0).getItemPedido().getNrPedidoCliente();

          if (movimentosPedidos.size() > 1) {
               for (int i = 1; i < movimentosPedidos.size(); i++) {
                    ocs += "," + movimentosPedidos.get(i).getItemPedido().getNrPedidoCliente();
               }
          }
          return ocs;
     }

     /**
      * Requires a non-empty list and a production-order batch on the first item; otherwise it
      * returns an empty string. Later items whose batch is not an OrdemProducaoBatch are skipped,
      * so orders 101 and 103 with another batch between them give 'OP:101,103'. No leading space
      * is added, so the list follows the preceding text directly.
      */
     private String opsToString(List<ItemNotaOrdemProducao> itensNotasOrdensProducoes) {
          Batch batch = itensNotasOrdensProducoes.get(0).getBatch();
          if (batch != null && batch instanceof OrdemProducaoBatch) {
               OrdemProducao ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
               String ops = "OP:" + ordemProducao.getNrOrdemProducao().toString();

               if (itensNotasOrdensProducoes.size() > 1) {
                    for (int i = 1; i < itensNotasOrdensProducoes.size(); i++) {
                         batch = itensNotasOrdensProducoes.get(i).getBatch();
                         if (batch != null && batch instanceof OrdemProducaoBatch) {
                              ordemProducao = ((OrdemProducaoBatch) batch).getOrdemProducao();
                              ops += "," + ordemProducao.getNrOrdemProducao().toString();
                         }
                    }
               }

               return ops;
          }
          return "";
     }


}
