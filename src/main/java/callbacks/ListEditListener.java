package callbacks;

/**
 * A screen or sheet whose list rows can be removed and put back by a snackbar's undo: the target
 * that DialogClickListener hands the song back to.
 */
public interface ListEditListener {
}
