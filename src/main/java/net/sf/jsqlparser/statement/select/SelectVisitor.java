/*
 * Two overloads let an implementation handle plain selects and set-operation lists separately.
 */
package net.sf.jsqlparser.statement.select;

public interface SelectVisitor {
    public void visit(PlainSelect plainSelect);
    public void visit(SetOperationList setOpList);
}
