/*
 * Builds one fixed, readable text that describes the field layouts of a set of fixed-width text
 * files, named 421.TXT through 4105.TXT in its headings, and hands it back as a string. The class
 * extends RegistroSinco and overrides two members: toString builds the text, and getIdentificador
 * returns a constant tag. toString creates a new LineWriterSinco and feeds it every heading,
 * spacer and table row in a fixed order through appendColumnLineFeed. It then returns the writer's
 * string form. No input data or object state is read, so every call gives the same text.
 */
package com.belrifen.antara.fiscal.sinco.register;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

/**
 * Declares no fields and no constructor, so every instance produces identical output and instances
 * can be created freely; all behavior comes from the two overrides below.
 */
public class LeiameSinco extends RegistroSinco {
    
    
    @Override
    public String toString() throws BusinessRuntimeException {
        
        // A writer is created for each call and never stored, so rows written in one call cannot
        // carry over into the next and separate calls never share a writer instance.
        final LineWriterSinco writer = new LineWriterSinco();
        // The calls run from top to bottom in output order, one row per call, so moving a call
        // moves that row in the text. Section headings like this one carry trailing spaces that
        // pad them out toward the width of the tables.
        writer.appendColumnLineFeed("4.1 Fornecedores e Clientes                                          ");
        writer.appendColumnLineFeed("                                                                     ");
        // The heading names the file that the next table describes; each row of that table gives a
        // field's item number, name, starting position, size and the letter under Formato.
        writer.appendColumnLineFeed("4.2.1 Arquivo de Fornecedores / Clientes     (421.TXT)");
        writer.appendColumnLineFeed("                                                                      ");
        // Column header repeated, with small spacing differences, before every table below;
        // positions are 1-based, since the first field of each table starts at 1.
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato ");
        // Starts chain: each field begins right after the previous one ends, at start plus size.
        // Here 1 + 28 = 29 gives the start of item 2, and 29 + 14 = 43 gives the start of item 3.
        // If a size changes, every later start in the same table must shift by the same amount.
        writer.appendColumnLineFeed("1     Codigo da Conta Analitica              1              28       C");
        // The participant code takes 14 positions, 29 to 42, which is the same 14-position width
        // used for participant codes in the later tables.
        writer.appendColumnLineFeed("2     Codigo do Participante                 29             14       C");
        writer.appendColumnLineFeed("3     Data da Operacao                       43             8        N");
        writer.appendColumnLineFeed("4     Historico                              51             50       C");
        writer.appendColumnLineFeed("5     Valor da Operacao                      101            17       N");
        writer.appendColumnLineFeed("6     Tipo de Operacao                       118            1        C");
        writer.appendColumnLineFeed("7     Tipo de Documento                      119            3        C");
        writer.appendColumnLineFeed("8     Numero do Documento                    122            12       C");
        writer.appendColumnLineFeed("9     Valor Original do Titulo               134            17       N");
        writer.appendColumnLineFeed("10    Data de Emissao do Documento           151            8        N");
        writer.appendColumnLineFeed("11    Data do Vencimento                     159            8        N");
        // Last field of 421.TXT: 167 + 12 = 179, so the record described here spans positions 1 to
        // 178.
        writer.appendColumnLineFeed("12    Numero de Arquivamento                 167            12       C");
        // Blank spacer rows are plain strings of spaces sent through the same call, so the writer
        // handles them like any other row; they separate one table from the next.
        writer.appendColumnLineFeed("                                                                      ");
        // The 4.3 section covers four tables, 431 to 434: two master/item pairs that use the same
        // column header.
        writer.appendColumnLineFeed("4.3 Documentos Fiscais                                                ");
        writer.appendColumnLineFeed("                                                                      ");
        // This heading runs over two rows, and the second row is indented with spaces so that the
        // file name 431.TXT appears on the continuation line.
        writer.appendColumnLineFeed("4.3.1 Arquivo Mestre de Mercadorias/Servicos - Notas Fiscais de Saida         ");
        writer.appendColumnLineFeed("         ou de Entrada Emitidas pela Pessoa Juridica.    (431.TXT)        ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        // From here the 431 rows end with tab characters after the format letter, while their
        // earlier columns use spaces; how they line up in a viewer depends on its tab width.
        writer.appendColumnLineFeed("1     Indicador do Movimento                   1              1      C\t\t");
        writer.appendColumnLineFeed("2     Modelo do Documento                      2              2      C\t\t");
        writer.appendColumnLineFeed("3     Serie/Subserie do Documento              4              5      C\t\t");
        writer.appendColumnLineFeed("4     Numero do Documento                      9              9      N \t");
        writer.appendColumnLineFeed("5     Data de Emissao do Documento             18             8      N\t\t");
        writer.appendColumnLineFeed("6     Codigo do Participante                   26             14     C\t\t");
        writer.appendColumnLineFeed("7     Data da Saida/Entrada                    40             8      N \t");
        // Money amounts in these tables take 17 positions each; here 48 + 17 = 65 gives the start
        // of the discount total, and the amounts after it step by 17 up to 167.
        writer.appendColumnLineFeed("8     Valor Total das Mercadorias              48             17     N \t");
        writer.appendColumnLineFeed("9     Valor Total do Desconto                  65             17     N \t");
        writer.appendColumnLineFeed("10    Valor do Frete                           82             17     N \t");
        writer.appendColumnLineFeed("11    Valor do Seguro                          99             17     N \t");
        writer.appendColumnLineFeed("12    Valor de Outras Despesas                 116            17     N \t");
        writer.appendColumnLineFeed("13    Valor Total do IPI                       133            17     N \t");
        writer.appendColumnLineFeed("14    Valor Total do ICMS por Subs Tribut      150            17     N \t");
        writer.appendColumnLineFeed("15    Valor Total da Nota Fiscal               167            17     N \t");
        writer.appendColumnLineFeed("16    Inscricao Estadual do Subs Tribut        184            14     C \t");
        writer.appendColumnLineFeed("17    Via de Transporte                        198            15     C \t");
        writer.appendColumnLineFeed("18    Codigo do Transportador                  213            14     C \t");
        writer.appendColumnLineFeed("19    Quantidade de Volumes                    227            17     N \t");
        // Volume species takes 10 positions, 244 to 253, so gross weight starts at 244 + 10 = 254.
        writer.appendColumnLineFeed("20    Especie de Volume                        244            10     C \t");
        writer.appendColumnLineFeed("21    Peso Bruto                               254            17     N \t");
        writer.appendColumnLineFeed("22    Peso Liquido                             271            17     N \t");
        writer.appendColumnLineFeed("23    Modalidade de Frete                      288            3      C \t");
        writer.appendColumnLineFeed("24    Identificacao do Veiculo                 291            15     C \t");
        writer.appendColumnLineFeed("25    Indicador de Situacao Cancelam Docum     306            1      C \t");
        writer.appendColumnLineFeed("26    Tipo da Fatura                           307            1      C \t");
        writer.appendColumnLineFeed("27    Observacao                               308            45     C \t");
        writer.appendColumnLineFeed("28\t   Ato Declarat\u00f3rio Executivo\t\t\t\t353\t\t\t   50\t  C\t\t");
        writer.appendColumnLineFeed("29    Modelo do Documento Referenciado\t\t \t403\t\t\t   2\t  C\t\t");
        writer.appendColumnLineFeed("30\t   Serie/SubSerie do Documento Referenciado 405\t\t   \t   5\t  C\t\t");
        writer.appendColumnLineFeed("31\t   Numero do Documento Referenciado\t\t \t410\t\t   \t   9\t  N\t\t");
        writer.appendColumnLineFeed("32\t   Data de Emissao do Doc. Referenciado\t \t419\t\t   \t   8\t  N\t\t");
        // Final field of 431.TXT: 427 + 14 = 441, so that record runs from 1 to 440, the widest
        // layout in this text.
        writer.appendColumnLineFeed("33\t   Codigo so Participante de Doc. Ref.\t\t427\t\t   \t   14\t  C\t\t");
        writer.appendColumnLineFeed("                                                                              ");
        // Heading for 432.TXT, split over two rows in the same way as the 431 heading.
        writer.appendColumnLineFeed("4.3.2 Arquivo de Itens de Mercadorias/Servicos - Notas Fiscais de             ");
        writer.appendColumnLineFeed("         Saida ou de Entrada Emitidas pela Pessoa Juridica. (432.TXT)     ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        // The item table repeats the document key of the 431 master table, with indicator, model,
        // series, number and issue date at the same starts 1, 2, 4, 9 and 18. Item-level fields
        // follow from position 26.
        writer.appendColumnLineFeed("1     Indicador do Movimento                 1              1        C     ");
        writer.appendColumnLineFeed("2     Modelo do Documento                    2              2        C     ");
        writer.appendColumnLineFeed("3     Serie/Subserie do Documento            4              5        C     ");
        writer.appendColumnLineFeed("4     Numero do Documento                    9              9        N \t");
        writer.appendColumnLineFeed("5     Data de Emissao do Documento           18             8        N     ");
        // The item number takes 3 positions, 26 to 28, so the goods code starts at 26 + 3 = 29 and
        // runs 20 positions to 48.
        writer.appendColumnLineFeed("6     Numero do Item                         26             3        N     ");
        writer.appendColumnLineFeed("7     Codigo da Mercadoria/Servico           29             20       C     ");
        writer.appendColumnLineFeed("8     Descricao Complementar                 49             45       C     ");
        writer.appendColumnLineFeed("9     Codigo Fiscal de Operacao (CFOP)       94             3        C     ");
        writer.appendColumnLineFeed("10    Codigo da Natureza da Operacao         98             6        C     ");
        writer.appendColumnLineFeed("11    Classificacao Fiscal da Mercadoria     104            8        C     ");
        writer.appendColumnLineFeed("12    Quantidade                             112            17       N     ");
        writer.appendColumnLineFeed("13    Unidade                                129            3        C     ");
        writer.appendColumnLineFeed("14    Valor Unitario                         132            17       N     ");
        writer.appendColumnLineFeed("15    Valor Total do Item                    149            17       N     ");
        writer.appendColumnLineFeed("16    Valor do Desconto do Item              166            17       N     ");
        writer.appendColumnLineFeed("17    Indicador de Tributacao do IPI         183            1        C     ");
        // The IPI rate takes 5 positions, 184 to 188, so its calculation base starts at 184 + 5 =
        // 189.
        writer.appendColumnLineFeed("18    Aliquota do IPI                        184            5        N     ");
        writer.appendColumnLineFeed("19    Base de Calculo do IPI                 189            17       N     ");
        writer.appendColumnLineFeed("20    Valor do IPI                           206            17       N     ");
        writer.appendColumnLineFeed("21    Situacao Tributaria Estadual           223            3        C     ");
        writer.appendColumnLineFeed("22    Indicador de Tributacao do ICMS        226            1        C     ");
        writer.appendColumnLineFeed("23    Aliquota do ICMS                       227            5        N     ");
        // The ICMS figures follow the same pattern as IPI: a 1-position indicator at 226, a
        // 5-position rate at 227, then 17-position amounts from 227 + 5 = 232.
        writer.appendColumnLineFeed("24    Base de Calculo do ICMS Proprio        232            17       N     ");
        writer.appendColumnLineFeed("25    Valor do ICMS Proprio                  249            17       N     ");
        writer.appendColumnLineFeed("26    Base de Calculo do ICMS de Subst Trib  266            17       N     ");
        writer.appendColumnLineFeed("27    Valor do ICMS por Substituicao Tribut  283            17       N     ");
        writer.appendColumnLineFeed("28    Indicador de Moviment Fisica Mercad    300            1        C\t\t");
        // The last 432 field mixes tabs into its columns; 301 + 2 = 303, so this layout covers
        // positions 1 to 302.
        writer.appendColumnLineFeed("29    Codigo Situacao Tributaria do IPI\t  301\t\t\t 2\t\t  C\t\t");
        writer.appendColumnLineFeed("                                                              ");
        // 433.TXT layout. Its key has no movement indicator column, so model starts at 1 and the
        // shared leading fields sit one position lower than in 431: document number at 8 instead
        // of 9, and issue date at 17 instead of 18.
        writer.appendColumnLineFeed("4.3.3 Arquivo Mestre de Mercadorias/Servicos                  ");
        writer.appendColumnLineFeed("         (Entradas) - Emitidas por Terceiros    (433.TXT)");
        writer.appendColumnLineFeed("                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        // Model 2 positions plus series 5 positions: 1 + 2 = 3 and 3 + 5 = 8 give the starts of
        // the next two fields.
        writer.appendColumnLineFeed("1     Modelo do Documento                    1              2        C\t\t");
        writer.appendColumnLineFeed("2     Serie/Subserie do Documento            3              5        C\t\t");
        writer.appendColumnLineFeed("3     Numero do Documento                    8              9        N\t\t");
        writer.appendColumnLineFeed("4     Data de Emissao do Documento           17             8        N\t\t");
        writer.appendColumnLineFeed("5     Codigo do Participante                 25             14       C\t\t");
        writer.appendColumnLineFeed("6     Data da Entrada                        39             8        N\t\t");
        writer.appendColumnLineFeed("7     Valor Total das Mercadorias            47             17       N\t\t");
        writer.appendColumnLineFeed("8     Valor Total do Desconto                64             17       N\t\t");
        writer.appendColumnLineFeed("9     Valor do Frete                         81             17       N\t\t");
        writer.appendColumnLineFeed("10    Valor do Seguro                        98             17       N\t\t");
        writer.appendColumnLineFeed("11    Valor de Outras Despesas               115            17       N\t\t");
        writer.appendColumnLineFeed("12    Valor Total do IPI                     132            17       N\t\t");
        writer.appendColumnLineFeed("13    Valor Total do ICMS por Subst Tribut   149            17       N\t\t");
        writer.appendColumnLineFeed("14    Valor Total da Nota Fiscal             166            17       N\t\t");
        writer.appendColumnLineFeed("15    Inscricao Estadual do Substit Tribut   183            14       C\t\t");
        writer.appendColumnLineFeed("16    Tipo da Fatura                         197            1        C\t\t");
        writer.appendColumnLineFeed("17    Observacao\t\t\t\t\t\t\t  198            45       C\t\t");
        // Starts chain as before: 198 + 45 = 243 for this row, then 243 + 50 = 293, 293 + 2 = 295,
        // 295 + 5 = 300, 300 + 9 = 309 and 309 + 8 = 317.
        writer.appendColumnLineFeed("28\t   Ato Declarat\u00f3rio Executivo\t\t\t  243\t\t\t 50\t      C\t\t");
        writer.appendColumnLineFeed("29    Modelo do Documento Referenciado\t      293\t\t\t 2\t      C\t\t");
        writer.appendColumnLineFeed("30\t   Serie/SubSerie do Documento Ref.\t      295\t\t\t 5\t      C\t\t");
        writer.appendColumnLineFeed("31\t   Numero do Documento Referenciado\t      300\t\t\t 9\t   \t  N\t\t");
        writer.appendColumnLineFeed("32\t   Data de Emissao do Doc. Referenciado   309\t\t\t 8\t      N\t\t");
        // 317 + 14 = 331, so a 433.TXT record spans positions 1 to 330.
        writer.appendColumnLineFeed("33\t   Codigo so Participante de Doc. Ref.\t  317\t\t\t 14\t      C\t\t");
        writer.appendColumnLineFeed("                                                                              ");
        // 434.TXT rows use the 433 key, with model through participant code at starts 1, 3, 8, 17
        // and 25, and continue with item fields from 25 + 14 = 39.
        writer.appendColumnLineFeed("4.3.4 Arquivo de Itens de Mercadorias/Servicos                                ");
        writer.appendColumnLineFeed("         (Entradas) - Emitidas por Terceiros    (434.TXT)                ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        // Each row in this table ends with two tab characters after the format letter instead of
        // trailing spaces.
        writer.appendColumnLineFeed("1     Modelo do Documento                    1              2        C\t\t");
        writer.appendColumnLineFeed("2     Serie/Subserie do Documento            3              5        C\t\t");
        writer.appendColumnLineFeed("3     Numero do Documento                    8              9        N\t\t");
        writer.appendColumnLineFeed("4     Data de Emissao do Documento           17             8        N\t\t");
        writer.appendColumnLineFeed("5     Codigo do Participante                 25             14       C\t\t");
        writer.appendColumnLineFeed("6     Numero do Item                         39             3        N\t\t");
        writer.appendColumnLineFeed("7     Codigo da Mercadoria/Servico           42             20       C\t\t");
        writer.appendColumnLineFeed("8     Descricao Complementar do Produto      62             45       C\t\t");
        writer.appendColumnLineFeed("9     Codigo Fiscal de Operacao (CFOP)       107            3        C\t\t");
        writer.appendColumnLineFeed("10    Natureza da Operacao                   111            6        C\t\t");
        writer.appendColumnLineFeed("11    Classificacao Fiscal da Mercadoria     117            8        C\t\t");
        // Quantity takes 17 positions, 125 to 141, so the unit field starts at 125 + 17 = 142 and
        // the unit value at 142 + 3 = 145.
        writer.appendColumnLineFeed("12    Quantidade                             125            17       N\t\t");
        writer.appendColumnLineFeed("13    Unidade                                142            3        C\t\t");
        writer.appendColumnLineFeed("14    Valor Unitario                         145            17       N\t\t");
        writer.appendColumnLineFeed("15    Valor Total do Item                    162            17       N\t\t");
        writer.appendColumnLineFeed("16    Valor do Desconto do Item              179            17       N\t\t");
        writer.appendColumnLineFeed("17    Indicador de Tributacao do IPI         196            1        C\t\t");
        writer.appendColumnLineFeed("18    Aliquota do IPI                        197            5        N\t\t");
        writer.appendColumnLineFeed("19    Base de Calculo do IPI                 202            17       N\t\t");
        writer.appendColumnLineFeed("20    Valor do IPI                           219            17       N\t\t");
        writer.appendColumnLineFeed("21    Situacao Tributaria Estadual           236            3        C\t\t");
        writer.appendColumnLineFeed("22    Indicador de Tributacao do ICMS        239            1        C\t\t");
        writer.appendColumnLineFeed("23    Aliquota do ICMS                       240            5        N\t\t");
        writer.appendColumnLineFeed("24    Base de Calculo do ICMS Proprio        245            17       N\t\t");
        writer.appendColumnLineFeed("25    Valor do ICMS Proprio                  262            17       N\t\t");
        writer.appendColumnLineFeed("26    Base de Calculo do ICMS de Subst Trib  279            17       N\t\t");
        writer.appendColumnLineFeed("27    Valor do ICMS por Substituicao Tribut  296            17       N\t\t");
        writer.appendColumnLineFeed("28    Indicador de Movimentacao Fisica Merc  313            1        C\t\t");
        // 314 + 2 = 316, so a 434 record runs from 1 to 315.
        writer.appendColumnLineFeed("29    Codigo Situacao Tributaria do IPI  \t  314            2        C\t\t");
        // Two spacer rows in a row leave a larger gap before the 4.4 section than the single
        // spacers between tables.
        writer.appendColumnLineFeed("                                                                      ");
        writer.appendColumnLineFeed("                                                                     ");
        writer.appendColumnLineFeed("4.4 Comercio Exterior                                                ");
        writer.appendColumnLineFeed("                                                                     ");
        // 441.TXT has a key of model, series, number and date at 1, 3, 8 and 17, as in the 433
        // layout, followed by two 12-position fields: 25 + 12 = 37 and 37 + 12 = 49, which makes a
        // 48-position record.
        writer.appendColumnLineFeed("4.4.1 Arquivo de exportacao               (441.TXT)               ");
        writer.appendColumnLineFeed("                                                                     ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato ");
        writer.appendColumnLineFeed("1     Modelo do Documento                    1              2        C");
        writer.appendColumnLineFeed("2     Serie/Subserie do Documento            3              5        C");
        writer.appendColumnLineFeed("3     Numero do Documento                    8              9        N");
        writer.appendColumnLineFeed("4     Data de Emissao do Documento           17             8        N");
        writer.appendColumnLineFeed("5     Numero do Registro de Exportacao (RE)  25             12       N");
        writer.appendColumnLineFeed("6     Numero do Despacho de Exportacao (DDE) 37             12       N");
        writer.appendColumnLineFeed("                                                                     ");
        // 442.TXT uses the same four-field key as 441.
        writer.appendColumnLineFeed("4.4.2 Arquivo de importacao               (442.TXT)               ");
        writer.appendColumnLineFeed("                                                                     ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato  ");
        writer.appendColumnLineFeed("1     Modelo do Documento                    1              2        C");
        writer.appendColumnLineFeed("2     Serie/Subserie do Documento            3              5        C");
        writer.appendColumnLineFeed("3     Numero do Documento                    8              9        N");
        writer.appendColumnLineFeed("4     Data de Emissao do Documento           17             8        N");
        // The single trailing field takes 10 positions: 25 + 10 = 35, so records span 1 to 34.
        writer.appendColumnLineFeed("5     Numero da Declaracao Importacao (DI)   25             10       N");
        writer.appendColumnLineFeed("                                                                     ");
        // The 4.5 section holds two tables, 451 and 452, each under its own numbered heading.
        writer.appendColumnLineFeed("4.5 Controle de Estoque e Registro de Inventario                     ");
        writer.appendColumnLineFeed("                                                                     ");
        // 451.TXT starts chain from 1: 1 + 20 = 21, 21 + 1 = 22 and 22 + 3 = 25. The last field
        // ends at 138 + 17 - 1 = 154.
        writer.appendColumnLineFeed("4.5.1 Arquivo de Controle de Estoque      (451.TXT)             ");
        writer.appendColumnLineFeed("                                                                     ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato ");
        writer.appendColumnLineFeed("1     Codigo da Mercadoria                   1              20       C");
        writer.appendColumnLineFeed("2     Natureza do Tipo de Documento          21             1        C");
        writer.appendColumnLineFeed("3     Tipo de Documento                      22             3        C");
        writer.appendColumnLineFeed("4     Serie/Subserie do Documento            25             5        C");
        writer.appendColumnLineFeed("5     Numero do Documento                    30             12       C");
        writer.appendColumnLineFeed("6     Data da Movimentacao                   42             8        N");
        // The history text takes 50 positions, 50 to 99, so the unit field starts at 50 + 50 =
        // 100.
        writer.appendColumnLineFeed("7     Historico                              50             50       C");
        writer.appendColumnLineFeed("8     Unidade                                100            3        C");
        writer.appendColumnLineFeed("9     Quantidade do Produto                  103            17       N");
        writer.appendColumnLineFeed("10    Tipo de Movimentacao                   120            1        C");
        writer.appendColumnLineFeed("11    Custo Unitario                         121            17       N");
        writer.appendColumnLineFeed("12    Valor Total                            138            17       N");
        writer.appendColumnLineFeed("                                                                             ");
        // 452.TXT puts the inventory date first, at 1 to 8, then 9 + 1 = 10 for the goods code; 50
        // + 17 = 67 gives a 66-position record.
        writer.appendColumnLineFeed("4.5.2 Arquivo de Registro de Inventario   (452.TXT)                     ");
        writer.appendColumnLineFeed("                                                                             ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato    ");
        writer.appendColumnLineFeed("1     Data do Inventario                     1              8        N");
        writer.appendColumnLineFeed("2     Situacao do Estoque                    9              1        C");
        writer.appendColumnLineFeed("3     Codigo da Mercadoria                   10             20       C");
        writer.appendColumnLineFeed("4     Unidade                                30             3        C");
        writer.appendColumnLineFeed("5     Quantidade                             33             17       N");
        writer.appendColumnLineFeed("6     Valor Total                            50             17       N");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("4.6 Relacao Insumo / Produto                                                  ");
        writer.appendColumnLineFeed("                                                                              ");
        // 461.TXT has two rows labelled Unidade, items 2 and 6, starting at 21 and 66; they are
        // separate fields with the same label.
        writer.appendColumnLineFeed("4.6.1 Arquivo de Insumos Relacionados     (461.TXT)                       ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        writer.appendColumnLineFeed("1     Codigo do Produto                      1              20       C");
        writer.appendColumnLineFeed("2     Unidade                                21             3        C");
        writer.appendColumnLineFeed("3     Codigo do Insumo                       24             20       C");
        writer.appendColumnLineFeed("4     Quantidade                             44             17       N");
        writer.appendColumnLineFeed("5     Percentual de perda                    61             5        N");
        writer.appendColumnLineFeed("6     Unidade                                66             3        C");
        // The two 8-position dates chain as 69 + 8 = 77 and 77 + 8 = 85, so records span 1 to 84.
        writer.appendColumnLineFeed("7     Data de Inicio                         69             8        N");
        writer.appendColumnLineFeed("8     Data Final                             77             8        N");
        writer.appendColumnLineFeed("                                                                              ");
        // The 4.9 auxiliary tables, 491, 492, 494 and 495, each begin with an 8-position date at
        // position 1 except 491, which also starts with a date there.
        writer.appendColumnLineFeed("4.9 Arquivos Auxiliares                                                       ");
        writer.appendColumnLineFeed("                                                                              ");
        // 491.TXT has twelve fields from 1 to 264. The largest, the name at 65, takes 70
        // positions, so the address starts at 65 + 70 = 135.
        writer.appendColumnLineFeed("4.9.1 Arquivo de Cadastro de Pessoas Juridicas e Fisicas (491.TXT)        ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        writer.appendColumnLineFeed("1     Data de Atualizacao                    1              8        N");
        writer.appendColumnLineFeed("2     Codigo do Participante                 9              14       C");
        writer.appendColumnLineFeed("3     CNPJ / CPF                             23             14       C");
        writer.appendColumnLineFeed("4     Inscricao Estadual                     37             14       C");
        writer.appendColumnLineFeed("5     Inscricao Municipal                    51             14       C");
        writer.appendColumnLineFeed("6     Nome ou Razao Social                   65             70       C");
        writer.appendColumnLineFeed("7     Endereco                               135            60       C");
        writer.appendColumnLineFeed("8     Bairro                                 195            20       C");
        writer.appendColumnLineFeed("9     Municipio                              215            20       C");
        // The state field takes 2 positions, 235 to 236, and the country field runs 20 positions
        // to 256; the last field therefore starts at 257 and ends at 264.
        writer.appendColumnLineFeed("10    Unidade da Federacao                   235            2        C");
        writer.appendColumnLineFeed("11    Pais                                   237            20       C");
        writer.appendColumnLineFeed("12    CEP                                    257            8        C");
        writer.appendColumnLineFeed("                                                                              ");
        // 492.TXT holds two 28-position account codes, at 9 and 38, with a 1-position type between
        // them (9 + 28 = 37). Then 66 + 45 = 111, so the record ends at 110.
        writer.appendColumnLineFeed("4.9.2 Tabela de Plano de Contas           (492.TXT)                      ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        writer.appendColumnLineFeed("1     Data de Atualizacao                    1              8        N");
        writer.appendColumnLineFeed("2     Codigo da Conta                        9              28       C");
        writer.appendColumnLineFeed("3     Tipo de Conta                          37             1        C");
        writer.appendColumnLineFeed("4     Codigo da Conta Totalizadora           38             28       C");
        writer.appendColumnLineFeed("5     Descricao da Conta                     66             45       C");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("                                                                              ");
        // 494.TXT: 9 + 6 = 15 gives the start of the description, and 15 + 45 = 60, so a record
        // has 59 positions.
        writer.appendColumnLineFeed("4.9.4 Tabela de Natureza da Operacao      (494.TXT)                      ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        writer.appendColumnLineFeed("1     Data de Atualizacao                    1              8        N");
        writer.appendColumnLineFeed("2     Codigo da Natureza da Operacao         9              6        C");
        writer.appendColumnLineFeed("3     Descricao                              15             45       C");
        writer.appendColumnLineFeed("                                                                              ");
        // 495.TXT: 9 + 20 = 29, then 29 + 45 = 74, which makes a 73-position record.
        writer.appendColumnLineFeed("4.9.5 Tabela de Mercadorias/Servicos      (495.TXT)                      ");
        writer.appendColumnLineFeed("                                                                              ");
        writer.appendColumnLineFeed("Item  Campo                            Posicao Inicial   Tamanho  Formato     ");
        writer.appendColumnLineFeed("1     Data de Atualizacao                    1              8        N");
        writer.appendColumnLineFeed("2     Codigo Mercad/Produt/Insumo/Servico    9              20       C");
        writer.appendColumnLineFeed("3     Descricao                              29             45       C");
        // Passes an empty string instead of the space-padded spacer used elsewhere, so this
        // separator row carries no characters of its own.
        writer.appendColumnLineFeed("");
        // The last table has no numbered section heading; its title row names 4105.TXT directly
        // and is longer than the other titles.
        writer.appendColumnLineFeed("Tabela de Complementar de registro de entrada de Mercadorias/Servicos emitidas por terceiro      (4105.TXT) ");
        writer.appendColumnLineFeed("                                                                              \t\t\t\t\t\t\t\t");
        // This header uses mostly tabs and labels the start column only as Inicial. The data rows
        // below put double tabs between number, name, start, size and format, and each row ends
        // with a trailing space.
        writer.appendColumnLineFeed("Item\tCampo                           \t\t\t\t\t\t\t\t\tInicial   Tamanho  Formato     ");
        // The key repeats the 434 layout, with model, series, number, date, participant and item
        // number at 1, 3, 8, 17, 25 and 39, so these rows can be read against the 434 item table.
        writer.appendColumnLineFeed("1\t\tModelo do Documento\t\t\t\t\t\t\t\t\t\t\t\t\t\t1\t\t2\t\tC ");
        writer.appendColumnLineFeed("2\t\tSerie/Subserie do Documento\t\t\t\t\t\t\t\t\t\t\t\t3\t\t5\t\tC ");
        writer.appendColumnLineFeed("3\t\tNumero do Documento\t\t\t\t\t\t\t\t\t\t\t\t\t\t8\t\t9\t\tN ");
        writer.appendColumnLineFeed("4\t\tData de Emissao do Documento\t\t\t\t\t\t\t\t\t\t\t17\t\t8\t\tN ");
        writer.appendColumnLineFeed("5\t\tCodigo do Participante\t\t\t\t\t\t\t\t\t\t\t\t\t25\t\t14\t\tC ");
        writer.appendColumnLineFeed("6\t\tNumero do Item\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t39\t\t3\t\tN ");
        writer.appendColumnLineFeed("7\t\tC\u00f3digo situa\u00e7\u00e3o tributaria do PIS/Pasep\t\t\t\t\t\t\t\t\t42\t\t2\t\tC ");
        // Rate fields here take 8 positions, 44 to 51, unlike the 5-position rates in the 432 and
        // 434 tables; 44 + 8 = 52 gives the start of the base.
        writer.appendColumnLineFeed("8\t\tAliquota Credito PIS/Pasep\t\t\t\t\t\t\t\t\t\t\t\t44\t\t8\t\tN ");
        writer.appendColumnLineFeed("9\t\tBase de Calculo Credito PIS/Pasep\t\t\t\t\t\t\t\t\t\t52\t\t17\t\tN ");
        writer.appendColumnLineFeed("10\t\tValor Credito PIS/Pasep vinculado a receita de exportacao\t\t\t\t69\t\t17\t\tN ");
        writer.appendColumnLineFeed("11\t\tValor Credito PIS/Pasep vinculado a receita trib. no mercado interno\t86\t\t17\t\tN ");
        writer.appendColumnLineFeed("12\t\tValor Credito PIS/Pasep vinculado a receita nao-trib. do merc. interno\t103\t\t17\t\tN ");
        // The PIS/Pasep block ends at 120 + 17 - 1 = 136, so the Cofins block starts at 137 and
        // mirrors it: a 2-position code, an 8-position rate, and five 17-position amounts from 147
        // to 231.
        writer.appendColumnLineFeed("13\t\tValor Credito PIS/Pasep\t\t\t\t\t\t\t\t\t\t\t\t\t120\t\t17\t\tN ");
        writer.appendColumnLineFeed("14\t\tCodigo Situa\u00e7\u00e3o Tributaria da Cofins\t\t\t\t\t\t\t\t\t137\t\t2\t\tC ");
        writer.appendColumnLineFeed("15\t\tAliquota Credito Cofins\t\t\t\t\t\t\t\t\t\t\t\t\t139\t\t8\t\tN ");
        writer.appendColumnLineFeed("16\t\tBase de Calculo Credito Cofins\t\t\t\t\t\t\t\t\t\t\t147\t\t17\t\tN ");
        writer.appendColumnLineFeed("17\t\tValor Credito Cofins vinculado a receita de exportacao\t\t\t\t\t164\t\t17\t\tN ");
        writer.appendColumnLineFeed("18\t\tValor Credito Cofins vinculado a receita trib. no mercado interno\t\t181\t\t17\t\tN ");
        writer.appendColumnLineFeed("19\t\tValor Credito Cofins vinculado a receita nao-trib. do mercado interno\t198\t\t17\t\tN ");
        writer.appendColumnLineFeed("20\t\tValor Credito Cofins\t\t\t\t\t\t\t\t\t\t\t\t\t215\t\t17\t\tN ");
        // 232 + 8 = 240, so a 4105 record spans 1 to 239, and this row is the last one written
        // before the text is returned.
        writer.appendColumnLineFeed("21\t\tData de apropriacao\t\t\t\t\t\t\t\t\t\t\t\t\t\t232\t\t8\t\tN ");
        // Returns everything the writer collected as one string; the writer is not kept
        // afterwards, so each call rebuilds every row from scratch.
        return writer.toString();
    }

    /**
     * Overrides the base class accessor; unlike toString, it creates no writer and runs no other
     * calls.
     */
    @Override
    public String getIdentificador() {
        // A constant that depends on no state, so every instance reports the same identifier
        // whether or not toString has been called.
        return "LEIAME";
    }
}
