/*
 * Declares one visit overload for each SQL expression node type, so an implementation handles
 * every kind of expression in its own method. Java chooses among these overloads from the
 * argument's static type at compile time, so a caller holding only a general expression reference
 * cannot reach a specific overload directly. Any class implementing this interface must supply all
 * of these methods.
 */
package net.sf.jsqlparser.expression;

import net.sf.jsqlparser.expression.operators.arithmetic.Addition;
import net.sf.jsqlparser.expression.operators.arithmetic.BitwiseAnd;
import net.sf.jsqlparser.expression.operators.arithmetic.BitwiseOr;
import net.sf.jsqlparser.expression.operators.arithmetic.BitwiseXor;
import net.sf.jsqlparser.expression.operators.arithmetic.Concat;
import net.sf.jsqlparser.expression.operators.arithmetic.Division;
import net.sf.jsqlparser.expression.operators.arithmetic.Modulo;
import net.sf.jsqlparser.expression.operators.arithmetic.Multiplication;
import net.sf.jsqlparser.expression.operators.arithmetic.Subtraction;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.conditional.OrExpression;
import net.sf.jsqlparser.expression.operators.relational.Between;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.expression.operators.relational.ExistsExpression;
import net.sf.jsqlparser.expression.operators.relational.GreaterThan;
import net.sf.jsqlparser.expression.operators.relational.GreaterThanEquals;
import net.sf.jsqlparser.expression.operators.relational.InExpression;
import net.sf.jsqlparser.expression.operators.relational.IsNullExpression;
import net.sf.jsqlparser.expression.operators.relational.LikeExpression;
import net.sf.jsqlparser.expression.operators.relational.Matches;
import net.sf.jsqlparser.expression.operators.relational.MinorThan;
import net.sf.jsqlparser.expression.operators.relational.MinorThanEquals;
import net.sf.jsqlparser.expression.operators.relational.NotEqualsTo;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.select.SubSelect;

public interface ExpressionVisitor {
    public void visit(NullValue nullValue);

    /**
     * Function sits in this same package, so the fully qualified name denotes the same type the
     * simple name would.
     */
    public void visit(net.sf.jsqlparser.expression.Function function);

    public void visit(InverseExpression inverseExpression);

    /**
     * Resolves to the JdbcParameter of this package, not net.lorrelio.lorrenex.parser.JdbcParameter.
     */
    public void visit(JdbcParameter jdbcParameter);

    /**
     * Numeric, date, time, timestamp and string literals each have their own overload, so an
     * implementation tells them apart by method rather than by type checks.
     */
    public void visit(DoubleValue doubleValue);

    public void visit(LongValue longValue);

    public void visit(DateValue dateValue);

    public void visit(TimeValue timeValue);

    public void visit(TimestampValue timestampValue);

    public void visit(Parenthesis parenthesis);

    public void visit(StringValue stringValue);

    /**
     * Division below is written fully qualified, but it is the same class as the import, so it is
     * not a second overload.
     */
    public void visit(Addition addition);

    public void visit(net.sf.jsqlparser.expression.operators.arithmetic.Division division);

    public void visit(Multiplication multiplication);

    public void visit(Subtraction subtraction);

    /**
     * Each conditional and relational operator is its own type here, so each one needs its own
     * method in every implementation.
     */
    public void visit(AndExpression andExpression);

    public void visit(OrExpression orExpression);

    public void visit(Between between);

    public void visit(EqualsTo equalsTo);

    public void visit(GreaterThan greaterThan);

    public void visit(GreaterThanEquals greaterThanEquals);

    public void visit(InExpression inExpression);

    public void visit(IsNullExpression isNullExpression);

    public void visit(LikeExpression likeExpression);

    public void visit(MinorThan minorThan);

    public void visit(MinorThanEquals minorThanEquals);

    public void visit(NotEqualsTo notEqualsTo);

    /**
     * Column is both imported and fully qualified; the two names denote one type.
     */
    public void visit(net.sf.jsqlparser.schema.Column tableColumn);

    public void visit(SubSelect subSelect);

    public void visit(net.sf.jsqlparser.expression.CaseExpression caseExpression);

    public void visit(net.sf.jsqlparser.expression.WhenClause whenClause);

    public void visit(ExistsExpression existsExpression);

    public void visit(AllComparisonExpression allComparisonExpression);

    public void visit(AnyComparisonExpression anyComparisonExpression);

    /**
     * Concat and Matches are also imported, so these qualified names resolve to the same imported
     * classes.
     */
    public void visit(net.sf.jsqlparser.expression.operators.arithmetic.Concat concat);

    public void visit(net.sf.jsqlparser.expression.operators.relational.Matches matches);

    public void visit(BitwiseAnd bitwiseAnd);

    public void visit(BitwiseOr bitwiseOr);

    public void visit(BitwiseXor bitwiseXor);

    public void visit(CastExpression cast);

    public void visit(net.sf.jsqlparser.expression.operators.arithmetic.Modulo modulo);

    /**
     * Adding an overload here forces every implementing class to add it too, since none of these
     * methods has a default body.
     */
    public void visit(AnalyticExpression aexpr);

}
