/*
 * A FrameLayout that shows one questionnaire item: a statement TextView over one answer widget,
 * which is picked from the integer type code. Construction stores the configuration fields, then
 * init() creates both child views, with the statement at index 0 and the widget at index 1, and
 * derives the widget id from the cell's own id. Almost every public method forwards to the current
 * widget through instanceof checks, so a call that does not apply to the widget type does nothing
 * or returns null. The nested Builder either creates a cell or reconfigures the one it belongs to,
 * then applies the remaining settings in a fixed order.
 */
package com.garviza.wmquestions.questions.types;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.AndroidUtilities;
import com.garviza.wmquestions.core.CodeError;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.wmquestions.core.QuestionUtilities;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.ViewIdGenerator;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.components.EndSectionCell;
import com.garviza.wmquestions.questions.components.MultipleQuestionCell;
import com.garviza.wmquestions.questions.components.SectionCell;
import com.garviza.wmquestions.questions.components.TextInfoCell;
import com.garviza.wmquestions.questions.events.QuestionsViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the option listener for its widget: widgets report user input to onQuestion(),
 * which passes this cell on to the outer OnQuestionsListener.
 */
public class QuestionCell extends FrameLayout implements QuestionsViewHelper.OnSelectOptionListener{
	private final String TAG = QuestionCell.class.getSimpleName();

	protected TextView tvStatement;
	protected ViewGroup question;
	private Context context;
	private QuestionsViewHelper.OnQuestionsListener listener;
    private String statement = "Question statement";
    private int type = QuestionType.OPEN_ANSWER;
    private boolean required = false;
    private int minValue = 0;
	private int maxValue = 999;
	private int maxLines = 1;
    /**
     * Id given to the answer widget. init() and setType() derive it from the cell id, so setId
     * must run before init for the widget id to match the cell.
     */
    private int childId;
	/**
	 * When true, onMeasure reports zero height unless the widget is a SectionCell, which hides
	 * every non-section cell of a collapsed section.
	 */
	private boolean sectionIsCollapsed;
    /**
     * Option list as (key, text) pairs for option-based widgets; the attribute constructor keys
     * entries by their array index.
     */
    private List<Pair<String, String>> childStatements;
	private String hint = "";
	private int dateType = 0;
	/**
	 * Row cells handed to TableMultipleAnswer; used only by the table types.
	 */
	List<MultipleQuestionCell> multipleQuestionCells;
	private int sectionId;
	private Builder builder;
	/**
	 * Records whether the "required" alert is showing, so changeStatus shows or clears it only
	 * when the state flips.
	 */
	private boolean isMarked = false;

	/**
	 * Creates no child views and no widget. The cell becomes usable once its builder's build()
	 * runs, because that path calls the five-argument question(), which ends in init().
	 */
	public QuestionCell( Context context ){
        super(context);

        this.context = context;
        builder = new Builder( context, this );
    }

	/**
	 * No statement is given, so getQuestionType hides the statement view, and the option list
	 * falls back to the single placeholder pair.
	 */
	public QuestionCell( Context context, int type ){
        super(context);

        question( context, type, null, null );
    }

    public QuestionCell( Context context, int type, String statement ){
        super(context);

        question( context, type, statement, null );
	}

	public QuestionCell( Context context, int type, String statement, List<Pair<String, String>> statements ){
        super(context);

        question( context, type, statement, statements );
	}

	/**
	 * setId runs before question() because init() derives the widget id from getId().
	 */
	public QuestionCell(Context context, int type, String statement, List<Pair<String, String>> statements, List<MultipleQuestionCell> multipleQuestionCells, int id ){
        super(context);
        setId(id);

        this.multipleQuestionCells = multipleQuestionCells;

        question( context, type, statement, statements );

	}

	/**
	 * The collapsed flag is set before the views are built so that the first measure already uses
	 * it.
	 */
	public QuestionCell(Context context, int type, String statement, List<Pair<String, String>> statements, List<MultipleQuestionCell> multipleQuestionCells, int id, boolean sectionIsCollapsed ){
		super(context);
		setId(id);

		this.sectionIsCollapsed = sectionIsCollapsed;
		this.multipleQuestionCells = multipleQuestionCells;

		question( context, type, statement, statements );

	}

	/**
	 * XML inflation path: reads the qc_* attributes, falling back to the field defaults, then
	 * builds the views like the other constructors.
	 */
	public QuestionCell( Context context, AttributeSet attrs ){
        super(context, attrs);
        Screen.init(context);

        this.context = context;

        final Resources.Theme theme = context.getTheme();

        // Obtained without a default style attribute or resource, so only values set on the view
        // or through the theme are read.
        final TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.QuestionCell, 0, 0);

        try {
            statement = a.getString( R.styleable.QuestionCell_qc_statement );
            type = a.getInt( R.styleable.QuestionCell_qc_type, type );
            required = a.getBoolean( R.styleable.QuestionCell_qc_required, false );
            minValue = a.getInteger( R.styleable.QuestionCell_qc_minValue, minValue );
            maxValue = a.getInteger( R.styleable.QuestionCell_qc_maxValue, maxValue );
			maxLines = a.getInteger( R.styleable.QuestionCell_qc_maxLines, maxLines );
            hint = a.getString( R.styleable.QuestionCell_qc_hint );
            dateType = a.getInt( R.styleable.QuestionCell_qc_dateType, dateType );

	        // A text array such as ["Yes", "No"] becomes the pairs ("0","Yes") and ("1","No").
	        CharSequence[] tempArray = a.getTextArray( R.styleable.QuestionCell_qc_statements );

	        if( tempArray != null ) {
		        childStatements = new ArrayList<>();
		        for (int i = 0; i < tempArray.length; i++)
			        childStatements.add( new Pair<>( String.valueOf(i),tempArray[i].toString() ));
	        }
        } finally {
            // Runs in finally so the TypedArray is recycled even if reading an attribute throws.
            a.recycle();
        }

        question( context, type, statement, childStatements );
    }

    /**
     * Four-argument setup used by the constructors. It replaces the stored context and the
     * builder, then builds the views once.
     */
    protected void question( Context context, int type, String statement, List<Pair<String, String>> statements ){
        this.context = context;
        this.type = type;
        this.statement = statement;
        if( statements != null )
            this.childStatements = statements;
        else {
            this.childStatements = new ArrayList<>();
            // Placeholder option used when no list is given, so option-based widgets still have
            // one entry to show.
            this.childStatements.add( new Pair<>( "A\u00f1ade enunciados a esta pregunta", "-1" ) );
        }

        builder = new Builder(context, this);

        Screen.init(context);

        init();
    }
	/**
	 * Reconfiguring setup used by Builder.build(). It keeps the existing context and builder and
	 * rebuilds the views in place on the same cell.
	 */
	protected void question( int type, String statement, List<Pair<String, String>> childStatements, List<MultipleQuestionCell> multipleQuestionCells, int id ) {
        this.type = type;
        this.multipleQuestionCells = multipleQuestionCells;
        this.statement = statement;
        this.setId( id );

        if (childStatements != null)
            this.childStatements = childStatements;
        else {
            this.childStatements = new ArrayList<>();
            // Placeholder option with the key first and the text second, the same order the
            // attribute constructor uses.
            this.childStatements.add( new Pair<>( "0", "A\u00f1ade enunciados a la pregunta" ) );
        }
        Screen.init(context);
        // init adds the statement and question views again, so the old ones go first.
        removeAllViews();
        init();
    }

	/**
	 * Builds both children. getQuestionType needs tvStatement to exist already, and
	 * replaceQuestionView depends on the widget being added second, at index 1.
	 */
	protected void init(){
		setLayoutParams( LayoutHelper.createFrame(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP,
                17, 0, 17, 0
        ));

		tvStatement = new TextView(context);
		tvStatement.setText(statement);
		// Text size, color and typeface all come from QTheme keys, so the look of a statement
		// changes through the theme, not here.
		tvStatement.setTextSize( TypedValue.COMPLEX_UNIT_DIP, QTheme.getTextSize("questionStatementTextSize") );
		tvStatement.setGravity( Gravity.START | Gravity.CENTER_VERTICAL );
		tvStatement.setTextColor( QTheme.getColor("keyTextColorStatement") );
		tvStatement.setTypeface( QTheme.getTypeface(context, QTheme.getAssetPath( QTheme.getTextStyle( "keyTextStyleStatement" ) ) ) );
		addView( tvStatement, LayoutHelper.createFrame(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP,
                0, QTheme.STATEMENT_TOP_MARGIN,
                0, QTheme.STATEMENT_BOTTOM_MARGIN
        ));

		childId = ViewIdGenerator.generateQuestionId( getId() );
		// May hide tvStatement as a side effect, depending on the statement and the type.
		question = getQuestionType();

		addView( question, LayoutHelper.createFrame(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START,
                question instanceof OpenAnswer ? -4 : 0, QTheme.QUESTION_TOP_MARGIN,
				0, QTheme.QUESTION_BOTTOM_MARGIN
        ));

		// Reapplies the stored hint, required flag and date type to the newly built widget. Each
		// call ignores widget types it does not apply to.
		setHint( hint );
		setRequired( required );
		setDateType( dateType );

	}

	@Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
        measureChildWithMargins( tvStatement, widthMeasureSpec, 0, heightMeasureSpec, 0 );

		MarginLayoutParams statementParams = (MarginLayoutParams) tvStatement.getLayoutParams();
		int statementMargins = statementParams.topMargin + statementParams.bottomMargin;
		int itemHeight = tvStatement.getMeasuredHeight() + statementMargins;

		measureChildWithMargins( question, widthMeasureSpec, 0, heightMeasureSpec, itemHeight );

		MarginLayoutParams questionParams = (MarginLayoutParams) question.getLayoutParams();
		int questionMargins = questionParams.topMargin + questionParams.bottomMargin;
		int questionHeight = getVisibility() != View.GONE && getVisibility() != View.INVISIBLE && ( question instanceof SectionCell || !sectionIsCollapsed ) ?	//Hay preguntas que al ser null se ponen en View.Gone pero por lo general recibe toda la visibilidad
								tvStatement.getVisibility() == View.GONE ?
								question.getMeasuredHeight() + questionMargins :
								question.getMeasuredHeight() + tvStatement.getMeasuredHeight() + statementMargins + questionMargins
								: 0;

		int width = tvStatement.getMeasuredWidth() + statementParams.leftMargin + statementParams.rightMargin;

		setMeasuredDimension(
                Screen.reconcileSize( width, widthMeasureSpec ),
                Screen.reconcileSize( questionHeight, heightMeasureSpec ) + getPaddingTop() + getPaddingBottom()
        );
	}

	public ViewGroup getQuestion(){
	    return question;
    }

	/**
	 * Maps the type code to a new widget. Constant, text-info, end-section and section types show
	 * their own text, so the statement view is hidden for them. This method only ever sets the
	 * statement view to GONE and never back to VISIBLE.
	 */
	private ViewGroup getQuestionType() {
    	if( statement == null || statement.isEmpty() )
    		tvStatement.setVisibility( GONE );
		switch ( type ) {
			case QuestionType.CONSTANT_ANSWER:
				tvStatement.setVisibility( GONE );
				return new ConstantAnswer( context, statement, childId );
			case QuestionType.OPEN_ANSWER:
			    return new OpenAnswer( context, InputType.TYPE_CLASS_TEXT, childId, minValue, maxValue, maxLines );
			case QuestionType.OPEN_ANSWER_NUMBER:
			    return new OpenAnswer( context, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, childId, minValue, maxValue, maxLines );
			case QuestionType.AUTOCOMPLETE_ANSWER:
			    return new AutoCompleteAnswer( context, childStatements, childId );
			case QuestionType.TABLE_MULTIPLE_ANSWER:
				return new TableMultipleAnswer( context, multipleQuestionCells, childId , QuestionType.TABLE_MULTIPLE_ANSWER);
			case QuestionType.TABLE_MULTIPLE_ANSWER_STATIC:
				return new TableMultipleAnswer( context, multipleQuestionCells, childId, QuestionType.TABLE_MULTIPLE_ANSWER_STATIC );
			case QuestionType.TEXT_INFO:
				tvStatement.setVisibility( GONE );
			    return new TextInfoCell( context, statement, childId );
            case QuestionType.END_SECTION:
                tvStatement.setVisibility( GONE );
                return new EndSectionCell( context,  childId);
            case QuestionType.SECTION:
                tvStatement.setVisibility( GONE );
                return new SectionCell(  context, statement, childId);
			case QuestionType.BINARY_ANSWER:
				return new BinaryAnswer( context, childStatements, childId );
			case QuestionType.RADIO_SINGLE_ANSWER:
				return new RadioSingleAnswer( context, childStatements, childId );
			case QuestionType.CHECKBOX_MULTIPLE_ANSWER:
				return new CheckboxMultipleAnswer( context, childStatements, childId );
			case QuestionType.SPINNER_ANSWER:
				return new SpinnerAnswer( context, childStatements, childId );
			case QuestionType.DATE_ANSWER:
				return new DateAnswer( context, childId );
			case QuestionType.TIME_ANSWER:
				return new TimeAnswer( context, childId );
			case QuestionType.DIALOG_MULTIPLE_ANSWER:
				return new DialogMultipleAnswer( context, childStatements, childId );
			case QuestionType.BUTTON_NUMERIC_ANSWER:
				return new ButtonNumericalAnswer( context, childId, minValue, maxValue );
			case QuestionType.SIGNATURE_ANSWER:
				return new SignatureAnswer( context, childId );
            case QuestionType.PHOTO_ANSWER:
				return new PhotoAnswer( context, childId );
			default:
				tvStatement.setVisibility( GONE );
				// Unknown type codes fall back to an info cell with a fixed message rather than
				// throwing.
				return new TextInfoCell(context, "Pregunta no soportada", childId);
		}
	}

	/**
	 * Answer as a string. Signature and photo widgets return their stored file name. Any widget
	 * matched by none of these checks yields null, which changeStatus treats as unanswered.
	 */
	public String getAnswer(){
		if( question instanceof  ButtonNumericalAnswer ){
			return ( (ButtonNumericalAnswer) question ).getAnswer();
		}else if( question instanceof RadioSingleAnswer ){
			return ( (RadioSingleAnswer) question ).getAnswer();
		}else if( question instanceof OpenAnswer ){
	    	return ( (OpenAnswer) question ).getAnswer();
	    }else if( question instanceof AutoCompleteAnswer ){
	    	return ( (AutoCompleteAnswer) question ).getAnswer();
	    }else if( question instanceof CheckboxMultipleAnswer ) {
			return ( (CheckboxMultipleAnswer) question ).getAnswer();
	    }else if( question instanceof SpinnerAnswer ) {
			return ( (SpinnerAnswer) question ).getAnswer();
	    }else if( question instanceof DialogMultipleAnswer ) {
			return ( (DialogMultipleAnswer) question ).getAnswer();
	    }else if( question instanceof TextInfoCell ) {
	    	return ( (TextInfoCell) question ).getAnswer();
	    }else if( question instanceof DateAnswer ) {
			return ( (DateAnswer) question ).getAnswer();
	    }else if( question instanceof TimeAnswer ) {
			return ( (TimeAnswer) question ).getAnswer();
	    }else if( question instanceof BinaryAnswer ) {
			return ( (BinaryAnswer) question ).getAnswer();
	    }else if( question instanceof SignatureAnswer ) {
			return ((SignatureAnswer) question).getFileName();
		}else if( question instanceof PhotoAnswer ) {
			return ((PhotoAnswer) question).getFileName();
		}
		return null;
	}

	/**
	 * Table answers are kept as one SparseArray per row; for any non-table widget this returns
	 * null.
	 */
	public List<SparseArray<String>> getArrayTableAnswer(){
		if( question instanceof TableMultipleAnswer ){
			return ( (TableMultipleAnswer) question ).getAnswerList();
		}
		return null;
	}

	public List<MultipleQuestionCell> getTableAnswerMultipleQuestionCells(){
		if( question instanceof TableMultipleAnswer ){
			return ( (TableMultipleAnswer) question ).getMultipleQuestionCells();
		}
		return null;
	}

	/**
	 * Checkbox and dialog widgets take the whole string through setAnswers. Signature and photo
	 * values are set through setImageFileName instead, and other widgets ignore the call.
	 */
	public void setAnswer( String answer ){
		if( question instanceof  ButtonNumericalAnswer ){
			( (ButtonNumericalAnswer) question ).setAnswer( answer );
		}else if( question instanceof   RadioSingleAnswer ){
			( (RadioSingleAnswer) question ).setAnswer( answer );
		}else if( question instanceof OpenAnswer ){
	    	( (OpenAnswer)question ).setAnswer( answer );
	    }else if( question instanceof AutoCompleteAnswer ){
	    	( (AutoCompleteAnswer)question ).setAnswer( answer );
		}else if( question instanceof CheckboxMultipleAnswer ){
			( (CheckboxMultipleAnswer) question ).setAnswers( answer );
		}else if( question instanceof SpinnerAnswer ){
			( (SpinnerAnswer) question ).setAnswer( answer );
	    }else if( question instanceof TextInfoCell ) {
			( (TextInfoCell) question ).setAnswer( answer );
	    }else if( question instanceof DateAnswer ) {
			( (DateAnswer) question ).setAnswer( answer );
	    }else if( question instanceof TimeAnswer ) {
			( (TimeAnswer) question ).setAnswer( answer );
	    }else if( question instanceof BinaryAnswer ) {
			( (BinaryAnswer) question ).setAnswer( answer );
	    }else if( question instanceof DialogMultipleAnswer ){
	    	( (DialogMultipleAnswer)question ).setAnswers( answer );
	    }
	}

	/**
	 * Radio, autocomplete, checkbox and binary widgets are rebuilt from the new list, so they lose
	 * their current selection and any listener registered on the old widget; call
	 * addOnQuestionsListener again afterwards. Spinners are repopulated in place, and other types
	 * only store the list and log.
	 */
	public void setChildStatements( List<Pair<String,String>> statements ){
	    this.childStatements = statements;
	    if( question instanceof   RadioSingleAnswer ){
		    question = new RadioSingleAnswer( context, statements, childId );
		    replaceQuestionView();
	    }else if( question instanceof AutoCompleteAnswer ){
		    question = new AutoCompleteAnswer( context, statements, childId );
		    replaceQuestionView();
	    }else if( question instanceof CheckboxMultipleAnswer ) {
		    question = new CheckboxMultipleAnswer( context, statements, childId );
		    replaceQuestionView();
	    }else if( question instanceof SpinnerAnswer ) {
		    ( (SpinnerAnswer) question).populate(statements);
	    }else if( question instanceof BinaryAnswer ) {
		    question = new BinaryAnswer( context, statements, childId );
		    replaceQuestionView();
	    }else
	    	Log.d( TAG, "setChildStatements: Esta pregunta no soporta varios enunciados" );
    }

    public List<Pair<String, String>> getChildStatements( ) {
       return childStatements;
    }

	/**
	 * Swaps the widget at index 1. The replacement gets zero margins and BOTTOM|END gravity, not
	 * the margins init() uses.
	 */
	private void replaceQuestionView(){
		removeViewAt( 1 );
		addView( question, LayoutHelper.createFrame(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END,
				0, 0, 0, 0 ));
	}

	/**
	 * Only one outer listener is kept, and a new one replaces the old. This cell is registered on
	 * the current widget only, so the call must be repeated after the widget is replaced.
	 */
	public void addOnQuestionsListener( QuestionsViewHelper.OnQuestionsListener listener ){
		this.listener =  listener;
		if( question instanceof  ButtonNumericalAnswer ){
			( (ButtonNumericalAnswer) question ).addOnSelectOptionListener( this );
		}else if( question instanceof RadioSingleAnswer ){
			( (RadioSingleAnswer) question ).addOnSelectOptionListener( this );
		}else if( question instanceof OpenAnswer ){
	    	( (OpenAnswer)question ).addOnSelectOptionListener( this );
	    }else if( question instanceof AutoCompleteAnswer ){
	    	( (AutoCompleteAnswer)question ).addOnSelectOptionListener( this );
	    }else if( question instanceof CheckboxMultipleAnswer ) {
	    	( (CheckboxMultipleAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof SpinnerAnswer ) {
	    	( (SpinnerAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof DialogMultipleAnswer ) {
		    ( (DialogMultipleAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof DateAnswer ) {
		    ( (DateAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof TimeAnswer ) {
		    ( (TimeAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof BinaryAnswer ) {
		    ( (BinaryAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof TableMultipleAnswer ) {
		    ( (TableMultipleAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof SignatureAnswer ) {
			( (SignatureAnswer) question ).addOnSelectOptionListener( this );
	    }else if( question instanceof PhotoAnswer ) {
		    ( (PhotoAnswer) question ).addOnSelectOptionListener( this );
	    }
	}

	/**
	 * Forwards row-removal events from table widgets. Other types ignore the listener.
	 */
	public void addOnRemoveTableItemListener(  QuestionsViewHelper.OnRemoveTableItemListener listener ){
		if( question instanceof TableMultipleAnswer ){
			( (TableMultipleAnswer) question ).addItemListener( listener );
		}
	}

	@Override
	public void onQuestion(){
		listener.onAnsweringQuestions( this );
	}

	/**
	 * Selection key (the first element of the chosen pair) for option-based widgets; null for
	 * free-input widgets.
	 */
	public String getAnswerId(){
		if( question instanceof SpinnerAnswer ){
			return ( (SpinnerAnswer) question ).getIdAnswer();
		}else if( question instanceof AutoCompleteAnswer ){
			return ( (AutoCompleteAnswer) question).getIdAnswer();
		}else if( question instanceof RadioSingleAnswer ){
			return ( (RadioSingleAnswer) question).getIdAnswer();
		}else if( question instanceof CheckboxMultipleAnswer ){
			return ( (CheckboxMultipleAnswer) question ).getIdAnswer();
		}else if( question instanceof BinaryAnswer ) {
			return ( (BinaryAnswer) question ).getIdAnswer();
		}else if( question instanceof DialogMultipleAnswer ) {
			return ( (DialogMultipleAnswer) question ).getIdAnswer();
		}
		return null;
	}

	public boolean isRequired() {
		return required;
	}

	/**
	 * Each call with true prepends "* " to the text shown at that moment; it does not check for an
	 * existing prefix. Passing false does not remove one.
	 */
	public void setRequired( boolean required ) {
		this.required = required;
		if( required ) {
			String statement = tvStatement.getText().toString();
			tvStatement.setText( String.format( "* %s", statement ) );
		}
	}

	/**
	 * Toggles the required alert. Unanswered and not marked: shows QUESTION_REQUIRED and returns
	 * true. Answered and marked: shows QUESTION_OK and returns false. Repeated calls in the same
	 * state change nothing, and only autocomplete and open-answer widgets show the alert.
	 */
	public boolean changeStatus(){
		if( this.getAnswer() == null ) {
			if( !isMarked ) {
				showBottomAlert( CodeError.QUESTION_REQUIRED );
				isMarked = true;
			}
		}else if( isMarked ) {
			showBottomAlert();
			isMarked = false;
		}
		return isMarked;
	}

	public void setOptionsDialog( List<List<Pair<String, String>>> optionsDialog ) {
    	if( question instanceof DialogMultipleAnswer ){
    		( (DialogMultipleAnswer) question ).setArrayOptionsWithId( optionsDialog );
	    }
	}

	public void setOptionsDialog( String[] optionsDialog, int position ) {
    	if( question instanceof DialogMultipleAnswer ){
    		( (DialogMultipleAnswer) question ).setArrayOptions( optionsDialog, position );
	    }
	}


	public void setIntValues( int startValue, int endValue, int position ) {
		if( question instanceof DialogMultipleAnswer ){
			( (DialogMultipleAnswer) question ).setIntValues( startValue, endValue, position );
		}
	}

	public void setDialogTitle( String message ){
    	if( question instanceof DialogMultipleAnswer ){
    		( (DialogMultipleAnswer) question ).setDialogTitle( message );
	    }
	}

	public void setImageValue( int resId ){
		if( question instanceof DialogMultipleAnswer ) {
			( (DialogMultipleAnswer) question ).setImageValue( resId );
		}
	}

	/**
	 * Fades the cell background between two ARGB colors over 250 ms. ArgbEvaluator interpolates
	 * each channel separately, and the update listener applies every frame.
	 */
	private void startAnimation( int startColor, int toColor ){
        ValueAnimator curAnim = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, toColor);
        curAnim.setDuration(250);
        curAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate( ValueAnimator valueAnimator ) {
                QuestionCell.this.setBackgroundColor( (int) valueAnimator.getAnimatedValue());
            }
        });
        curAnim.start();
    }
	/**
	 * Builds a new widget from the current fields and childId and swaps it in; the statement view
	 * may become hidden again.
	 */
	public void setType( int type ) {
		this.type = type;
		question = getQuestionType();
		replaceQuestionView();
	}

	public int getType() {
		return type;
	}

	public void setStatement( String statement ) {
		// The argument must not be null, since equals is called on it. The required prefix is not
		// added again to the new text.
		if( statement.equals( this.statement ) ) return;
		this.statement = statement;
		tvStatement.setText( this.statement );
		invalidate();
	}

	public String getStatement() {
		return statement;
	}

	public TextView getTvStatement(){
		return tvStatement;
	}

	public void setDateType( String dateType ) {
    	if( question instanceof DateAnswer )
		    ( (DateAnswer) question ).setDateType( dateType );
	}

	public void setDateType( int type ) {
		if( question instanceof DateAnswer )
			( (DateAnswer) question ).setDateType( type );
	}

	public String getDateType(){
    	if( question instanceof DateAnswer )
    	    return ( (DateAnswer) question ).getDateType();
    	return null;
	}

	public void setHint( String hint ){
    	if( question instanceof OpenAnswer )
		    ( (OpenAnswer) question ).setHint( hint );
    	else if( question instanceof AutoCompleteAnswer )
			( (AutoCompleteAnswer) question ).setHint( hint );
	}

	public void setImageFileName( String fileName ){
    	if( question instanceof SignatureAnswer )
			( (SignatureAnswer) question ).setFileName( fileName );
    	else if( question instanceof PhotoAnswer )
			( (PhotoAnswer) question ).setFileName( fileName );
	}

	public int getMaxLines(){
    	return maxLines;
	}

	public void setPhotoSize( String photoSize ){
    	if( question instanceof PhotoAnswer )
		    ( (PhotoAnswer) question ).setPhotoSize( photoSize );
	}

	public void setQuestionBackGround(){
		QuestionUtilities.setRoundedBackground( question );
	}

	/**
	 * Stores the section position offset by R.id.question; position 3 becomes R.id.question + 3.
	 */
	public void setSectionId( int sectionId ) {
		this.sectionId = sectionId + R.id.question;
	}

	/**
	 * A section header reports its widget's id instead of the stored offset value.
	 */
	public int getSectionId(){
		if( question instanceof SectionCell )
			return question.getId();
		return sectionId;
	}

	public void checkQuestion(){
    	if( question instanceof OpenAnswer )
    	    ( (OpenAnswer) question ).showError();
	}

	/**
	 * Applies the rounded background with the collapsed state passed through; used as the last
	 * step of Builder.build().
	 */
	private void setSectionBackground( boolean isCollapsed ){
		QuestionUtilities.setRoundedBackground( question, isCollapsed );
	}

	private void showBottomAlert(){
    	showBottomAlert(CodeError.QUESTION_OK);
	}

	private void showBottomAlert( int errorCode ){
    	if( question instanceof AutoCompleteAnswer ) {
		    ( (AutoCompleteAnswer) question ).bottomAlert( errorCode );
	    }else if( question instanceof OpenAnswer ){
    		( (OpenAnswer) question ).bottomAlert( errorCode );
	    }
	}

	/**
	 * Info cells marked as titles ignore the visibility request and keep their current visibility.
	 */
	private void setQuestionVisibility( int visibility ){
		if( question instanceof TextInfoCell ){
			if( !( (TextInfoCell) question ).isTitle() )
				setVisibility( visibility );
		}else
			setVisibility( visibility );
	}

	protected void childIsTitle( String role ){
		if( question instanceof TextInfoCell )
			( (TextInfoCell) question ).role( role );
	}

	/**
	 * Parameter order is max, then min. Open answers take all three values as text limits, numeric
	 * buttons take only max and min, and other widgets only keep the stored fields.
	 */
	protected void setMaxMin( int maxValue, int minValue, int maxLines ){
	    this.maxValue = maxValue;
	    this.minValue = minValue;
	    this.maxLines = maxLines;

		if( question instanceof ButtonNumericalAnswer ) {
			( (ButtonNumericalAnswer) question ).setMaxValue( maxValue );
			( (ButtonNumericalAnswer) question ).setMinValue( minValue );
		} else if ( question instanceof OpenAnswer )
			( (OpenAnswer) question ).setTextLimit( minValue, maxValue, maxLines );
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public Builder getBuilder() {
    	return builder;
	}

	public void setBuilder( Builder builder ) {
		this.builder = builder;
	}

	public void addExtraMargin( int start, int top, int end, int bottom ){
		AndroidUtilities.addExtraMargin( this, start, top, end, bottom );
	}

	@Override
	public void setPadding( int start, int top, int end, int bottom ){
		// Each value is passed through Screen.dp before it reaches the framework, so callers give
		// the units Screen.dp converts from, not raw pixels.
		super.setPadding( Screen.dp( start ), Screen.dp( top ), Screen.dp( end ), Screen.dp( bottom ) );
	}

	@Override
	public void setEnabled( boolean enabled ){
		// Forwards only to the widget; super is not called, so the cell's own enabled state stays
		// unchanged.
		question.setEnabled( enabled );
	}

	/**
	 * Collects settings and applies them in build(). Unset fields keep Java defaults, except hint
	 * ("Respuesta"), visibility (true) and errorCode (0).
	 */
	public static class Builder {
		private Context context;
		private int type;
		private String statement;
		private int maxValue;
		private int minValue;
		private int id;
		private String dateType;
		private List<Pair<String, String>> childStatements;
		private List<List<Pair<String, String>>> subOptionsDialog;
		private List<MultipleQuestionCell> rows;
		private String hint = "Respuesta";
		private String fileName;
		private String photoSize;
		private boolean isVisible = true;
		private boolean isSection;
		private QuestionCell questionCell;
		private String role;
		private int maxLine;
		private boolean required;
		private int sectionPosition;
		private int errorCode = 0;
		private boolean sectionCollapsed;

		public Builder( Context context ){
			this.context = context;
		}
		/**
		 * Builder tied to an existing cell, so build() reconfigures that cell instead of creating
		 * one.
		 */
		private Builder( Context context, QuestionCell questionCell ){
			this.context = context;
			this.questionCell = questionCell;
		}

		public Builder type( int type ){
			this.type = type;
			return this;
		}

		public Builder statement( String statement ){
			this.statement = statement;
			return this;
		}

		public Builder required( boolean required ){
			this.required = required;
			return this;
		}

		/**
		 * Takes min first, while build() forwards the values as setMaxMin(max, min, lines);
		 * minMaxValues(1, 10, 3) becomes setMaxMin(10, 1, 3).
		 */
		public Builder minMaxValues( int minValue, int maxValue, int maxLine ) {
			this.minValue = minValue;
			this.maxValue = maxValue;
			this.maxLine = maxLine;
			return this;
		}

		public Builder dateType( String dateType ){
			this.dateType = dateType;
			return this;
		}

		public Builder statements( List<Pair<String, String>> childStatements ){
			this.childStatements = childStatements;
			return this;
		}

		public Builder setId( int id ){
			this.id = id;
			return this;
		}

		public Builder roleTitle( String role ){
			this.role = role;
			return this;
		}

		public Builder setRows( List<MultipleQuestionCell> rows ) {
			this.rows = rows;
			return this;
		}

		public Builder hint( String hint ){
			this.hint = hint;
			return this;
		}

		public Builder setFileName( String fileName ){
			this.fileName = fileName;
			return this;
		}

		public Builder setSubOptionsDialog( List<List<Pair<String, String>>> subOptionsDialog ) {
			this.subOptionsDialog = subOptionsDialog;
			return this;
		}

		public Builder photoSize( String size ){
			this.photoSize = size;
			return this;
		}

		/**
		 * Returns void, so it cannot be chained; call it on its own before build().
		 */
		public void questionVisibility( boolean visible ){
			this.isVisible = visible;
		}

		public Builder isSection( boolean isSection, boolean isCollapsed ){
			this.sectionCollapsed = isCollapsed;
			this.isSection = isSection;
			return this;
		}

		public Builder sectionPosition( int sectionPosition ){
			this.sectionPosition = sectionPosition;
			return this;
		}

		public Builder hasAnAlert( int errorCode ){
			this.errorCode = errorCode;
			return this;
		}

		/**
		 * A Builder from the public constructor creates a new cell on its first build. A Builder
		 * owned by a cell, or one that has already built, reconfigures that same cell through the
		 * five-argument question(), which keeps the stored context and builder and replaces the
		 * cell's views.
		 */
		public QuestionCell build(){
			// After the first build the Builder keeps the cell, so later builds reconfigure it.
			if( questionCell == null )
				questionCell = new QuestionCell(
						context,
						type,
						statement,
						childStatements,
						rows,
						id,
						sectionCollapsed);
			else {
				// Set before the rebuild so the new views are measured with the current collapsed
				// state.
				questionCell.sectionIsCollapsed = sectionCollapsed;
				questionCell.question( type, statement, childStatements, rows, id );
			}


			questionCell.setQuestionBackGround();
			// Runs after question(), whose init() already applied the cell's previous required
			// flag, so the prefix can be added again here.
			questionCell.setRequired( required );
			questionCell.setMaxMin( maxValue, minValue, maxLine );
			questionCell.setHint( hint );
			questionCell.setDateType( dateType );
			questionCell.childIsTitle( role );
			questionCell.setImageFileName( fileName );
			questionCell.setOptionsDialog( subOptionsDialog );
			questionCell.setPhotoSize( photoSize );
			// Runs after childIsTitle so that title info cells keep their visibility.
			questionCell.setQuestionVisibility( isVisible ? View.VISIBLE : View.GONE );
			questionCell.setSectionId( sectionPosition );
			// Always called, so an alert left over from an earlier build is replaced by this
			// builder's errorCode.
			questionCell.showBottomAlert( errorCode );
			questionCell.setSectionBackground( sectionCollapsed );


			return questionCell;
		}

	}
}
